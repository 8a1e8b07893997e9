/*
 * Holds one detail row of a document position as returned in a response, and exposes part of it
 * through IDocumentPositionDetail. Most fields are public and are read or written directly. The
 * due date, the manufacture date and the serial-or-lot flag are reached through methods instead.
 * The two date methods turn yyyy-MM-dd text into a Date, and give null when the text is missing or
 * cannot be parsed.
 */
package si.garleno.moboswms.domain.response;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import si.garleno.moboswms.Interfaces.IDocumentPositionDetail;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.domain.request.RequestSsccData;

public class ResponseDocumentPositionDetail implements IDocumentPositionDetail {
    public Integer id;
    public int id_document_position;
    public int id_product;
    public String product_code;
    public int id_product_type;
    public BigDecimal position_expected_amount;
    public BigDecimal detail_expected_amount;
    public BigDecimal position_sum_amount;
    public BigDecimal positionSumAmount;
    public BigDecimal complete_position_sum_amount;
    public Integer idDetailDeleted;
    public Integer id_worker;
    public BigDecimal detail_amount;
    public boolean parentPositionDeleted;
    public String location_from_barcode;
    public Integer id_stock_from;
    public String location_to_barcode;
    public Integer id_stock_to;
    public String serial;
    /**
     * Kept as text and private; callers get a Date only through getSerialDueDate.
     */
    private String serial_due_date;
    public String serial_lot;
    public String serial_variety;
    public String serial_country_code;
    public String serial_manufacture_date;
    public BigDecimal amount_in_pack;
    public BigDecimal serial_cleanliness;
    public String serial_note;
    public boolean bad_serial_due_date;
    public boolean dueDateAcceptable;
    public Date insert_dt;
    public Boolean serial_quarantine;
    public String sscc;
    public List<ResponsePositionDetailScan> scanList;
    public List<RequestSsccData> ssccList;
    public String serial_description;
    public int affectedRows;
    /**
     * Three-state flag: the getter returns it as stored, so null reaches callers and must be
     * handled before unboxing.
     */
    private Boolean unchangeable_serial_or_lot;

    /**
     * Returns null when the text is null. Returns null after logging when parsing throws. A new
     * formatter is built on each call, so no SimpleDateFormat instance is shared between threads.
     * Locale.US keeps parsing independent of the device locale. The formatter is lenient by
     * default, so an out-of-range month or day rolls over instead of failing, and parse reads only
     * a leading match, so trailing text after the day is ignored.
     */
    public Date getSerialDueDate() {
        Date dat = null;
        if (serial_due_date == null) return null;
        try {
            dat = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_due_date);
        } catch (ParseException ee) {
            CommonFunctions.crashlyticsLog(ee, "getSerialDueDate");
        }
        return dat;
    }

    /**
     * Follows the same null, failure and leniency rules as getSerialDueDate, applied to the
     * manufacture date text.
     */
    public Date getManufactureDate() {
        Date dat = null;
        if (serial_manufacture_date == null) return null;
        try {
            dat = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_manufacture_date);
        } catch (ParseException ee) {
            CommonFunctions.crashlyticsLog(ee, "getManufactureDate");
        }
        return dat;
    }

    public Boolean getUnchangeableSerialOrLot() {
        return unchangeable_serial_or_lot;
    }

    public void setUnchangeableSerialOrLot(Boolean unchangeable_serial_or_lot) {
        this.unchangeable_serial_or_lot = unchangeable_serial_or_lot;
    }

    @Override
    public Integer getId() {
        return this.id;
    }

    @Override
    public Integer getIdProduct() {
        // The int field is boxed on return, so this never gives null, unlike getId, whose field is
        // an Integer.
        return this.id_product;
    }

    @Override
    public BigDecimal getDetailAmount() {
        return this.detail_amount;
    }

    @Override
    public Integer getIdProductType() {
        // Boxed from an int field, so a missing product type shows up as 0, not null.
        return this.id_product_type;
    }
}
