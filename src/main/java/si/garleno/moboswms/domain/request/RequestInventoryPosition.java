/*
 * Mutable holder for one inventory position. It carries product, worker and status ids, expected,
 * new and change amounts, and serial, barcode, SSCC and location data.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestInventoryPosition {

    public int id_inventory_head;
    public int id_product;
    public int id_worker;
    public int id_status;

    public Integer id;
    public BigDecimal new_amount;
    public BigDecimal expected_amount;
    public BigDecimal change_amount;
    public String serial;
    /**
     * Private and written only by setSerialDueDate, which stores either a yyyy-MM-dd string or
     * null. SimpleDateFormat uses the device's default time zone to pick the day.
     */
    private String serial_due_date;
    public String serial_lot;
    public String barcode;
    public String sscc_code;
    public Integer id_location;
    public Integer document_position_detail_id;

    public void setSerialDueDate(Date date){
        if(date==null)
            this.serial_due_date=null;
        else
            this.serial_due_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
