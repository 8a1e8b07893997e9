/*
 * Describes one position detail: its amounts, worker and product, a full set of serial attributes,
 * an SSCC and stock reservation limits. The due date and manufacture date arrive as text. Two
 * getters turn them into Date objects and give null when a date is absent or cannot be parsed.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.SupportClasses.CommonFunctions;

public class ResponseNavigationPositionDetail {
    public Integer id;
    public BigDecimal detail_amount;
    public BigDecimal detail_expected_amount;
    public BigDecimal position_sum_amount;

    public int id_worker;
    public int id_product;
    public String product_code;

    public BigDecimal serial_cleanliness;
    /**
     * A boxed Boolean, so this field and serial_quarantine can be null as well as true or false.
     */
    public Boolean unchangeable_serial_or_lot;
    public String serial;
    public String serial_lot;
    public String serial_due_date;
    public String serial_manufacture_date;
    public String serial_country_code;
    public String serial_variety;
    public Boolean serial_quarantine;
    public String serial_description;
    public String serial_note;
    public Integer id_serial;

    public boolean bad_serial_due_date;

    public String sscc;

    public boolean stock_is_reservation_capped;
    public BigDecimal stock_reservation_allowed_overshoot_amount;
    public boolean dueDateAcceptable;

    /**
     * Parses with a new yyyy-MM-dd formatter in Locale.US. A parse failure is logged through
     * CommonFunctions.crashlyticsLog, tagged with the method name, and yields null.
     */
    public Date getSerialDueDate() {
        if (serial_due_date == null)
            return null;

        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_due_date);
        } catch (ParseException e) {
            CommonFunctions.crashlyticsLog(e, "getSerialDueDate");
            return null;
        }
    }

    /**
     * Follows the same rules as getSerialDueDate, applied to serial_manufacture_date with its own
     * log tag.
     */
    public Date getManufactureDate() {
        if (serial_manufacture_date == null)
            return null;

        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_manufacture_date);
        } catch (ParseException e) {
            CommonFunctions.crashlyticsLog(e, "getManufactureDate");
            return null;
        }
    }
}
