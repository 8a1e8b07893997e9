/*
 * Holds a product serial with its lot, origin, quality and recall data, keeping the due date as
 * text and parsing it on request.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.SupportClasses.CommonFunctions;

public class ResponseProductSerial {
    public String serial;
    public int id;
    public int id_product;
    private String serial_due_date;
    public String serialLot;
    public String note;
    public BigDecimal cleanliness;
    public String country_code;
    public String variety;
    public String description;
    public Date manufactureDate;

    public boolean quarantine;

    public Integer recall_worker_id;
    public Date recall_date;

    /**
     * Returns null when the due date is missing or fails to parse as yyyy-MM-dd, and logs the
     * failure through CommonFunctions.crashlyticsLog; extra text after a valid leading date does
     * not cause a failure.
     */
    public Date getSerialDueDate() {
        if (serial_due_date == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_due_date);
        } catch (ParseException ex) {
            CommonFunctions.crashlyticsLog(ex, "getSerialDueDate");
        }

        return null;
    }
}
