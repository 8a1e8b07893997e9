/*
 * Plain holder for a serial with its product id, code, name and due date as text.
 */
package si.garleno.moboswms.domain.response;

public class ResponseSerial {
    public int id;
    public int product_id;
    public String serial;
    public String product_code;
    public String product_name;
    public String serial_due_date;
}
