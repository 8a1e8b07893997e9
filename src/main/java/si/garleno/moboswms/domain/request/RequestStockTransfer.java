/*
 * Holds one stock transfer line: worker, location, product and optional SSCC, with a new amount,
 * serial, barcode and due date.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestStockTransfer {

    public Integer id;
    public int id_worker;
    public int id_location;
    public int id_product;
    public Integer id_sscc;
    public BigDecimal new_amount;
    public String serial;
    /**
     * Private and set only through setSerialDueDate, which writes a yyyy-MM-dd string from a fresh
     * Locale.US formatter, or null.
     */
    private String serial_due_date;
    public String barcode;

    public void setSerialDueDate(Date serial_due_date) {
        if(serial_due_date==null)
            this.serial_due_date=null;
        else
            this.serial_due_date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(serial_due_date);
    }
}
