/*
 * Plain mutable holder of one stock record: amount, serial and lot text, recall and quarantine
 * data, dates and notes. Boxed fields may stay null when values are absent.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.util.Date;

public class ResponseStock {
    public int id;
    public BigDecimal detail_amount;
    public String description;
    public String serial_lot;
    public Integer recall_worker_id;
    public Boolean quarantine;
    public String note;
    public Boolean create_new_stock;
    public Date recall_date;
    public BigDecimal cleanliness;
    public Date manufacture_date;
    public Date serial_due_date_dt;
    public String serial_insert_date;
    public String serial_due_date;

}
