/*
 * Mutable holder for one document position. It carries product, worker, status and head ids,
 * BigDecimal amounts, serial and barcode data, locations and product-serial attributes. Two Date
 * setters format their dates as yyyy-MM-dd strings, and a nested RequestCreateSscc can be attached
 * through its setter.
 */
package si.garleno.moboswms.domain.request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestDocumentPosition {

    public int id_document_head;
    public int id_product;
    public int id_worker;
    public int id_status;
    /**
     * Private, and only a setter is shown. The setter keeps the given reference, so later changes
     * to that object's public fields show through here.
     */
    private RequestCreateSscc requestReceiveCreateSscc;

    public Integer id;
    public BigDecimal new_amount;
    public BigDecimal expected_amount;
    public String serial;
    /**
     * Private and filled only by setSerialDueDate, and a null Date leaves it null.
     */
    private String serial_due_date;
    public String serial_lot;
    public String barcode;
    public String barcode_full;
    public Integer id_location_to;
    public Integer id_location_from;

    /**
     * Public, so it can be assigned directly as a string or set through setManufactureDate.
     */
    public String product_serial_manufacture_date;
    public String product_serial_variety;
    public String product_serial_country_code;
    public BigDecimal product_serial_cleanliness;
    public Boolean product_serial_quarantine;
    public String product_serial_description;
    public String product_serial_note;

    public String product_code;
    public Integer id_picking_position;
    public Integer document_position_detail_id;
    public Integer id_product_serial;
    public Integer id_picking_position_detail;

    /**
     * Each call formats with a new SimpleDateFormat in Locale.US, so the digits stay ASCII
     * whatever the device locale.
     */
    public void setSerialDueDate(Date date){
        if(date==null)
            this.serial_due_date=null;
        else
            this.serial_due_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

    }

    public void setManufactureDate (Date date){
        if(date==null)
            this.product_serial_manufacture_date=null;
        else
            this.product_serial_manufacture_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

    }

    public void setRequestReceiveCreateSscc(RequestCreateSscc o) {
        this.requestReceiveCreateSscc = o;
    }

}
