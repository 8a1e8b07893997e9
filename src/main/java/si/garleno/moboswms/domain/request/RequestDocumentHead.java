/*
 * Mutable holder of document header fields, mostly boxed so that ids left unset stay null. Three
 * setters turn a Date into a yyyy-MM-dd string for route_date and the two custom date fields.
 * Callers can assign those string fields directly or go through the setters, and a null Date
 * clears the field.
 */
package si.garleno.moboswms.domain.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestDocumentHead {

    public Integer document_type_id;
    public Integer customer_id;
    public Integer id_location_from;
    public Integer id_location_to;
    public Integer customer_payer_id;
    public String custom_field_1;
    public String custom_field_2;
    /**
     * These two and document_head_id are primitive, so if never set they hold 0 rather than null.
     */
    public int production_type;
    public int production_document_head_id;
    public Integer is_production_document;
    public String metakocka_document_id;
    public Integer document_erp_setting_id;
    public Integer customer_department_id;
    public Integer worker_id;
    public Integer delivery_worker_id;
    public String route_name;
    public String route_date;
    public Integer truck_id;
    public Integer picking_head_id;
    public Integer erp_color;
    public int document_head_id;

    public String custom_field_1_date;
    public String custom_field_2_date;

    /**
     * Each call builds a new SimpleDateFormat, so no formatter instance is shared between threads.
     * Locale.US keeps the digits ASCII, and the device's default time zone decides the calendar
     * day. Month and day are always zero-padded to two digits.
     */
    public void setCustomField1Date(Date customField1Date)
    {
        if (customField1Date==null)
            this.custom_field_1_date=null;
        else
            this.custom_field_1_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(customField1Date);

    }

    public void setCustomField2Date (Date customField2Date)
    {
        if (customField2Date==null)
            this.custom_field_2_date=null;
        else
            this.custom_field_2_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(customField2Date);

    }

    /**
     * Writes route_date in the same format as the custom date setters, and the time of day is
     * dropped.
     */
    public void setRouteDate(Date date)
    {
        if (date==null)
            this.route_date=null;
        else
            this.route_date= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

    }




}
