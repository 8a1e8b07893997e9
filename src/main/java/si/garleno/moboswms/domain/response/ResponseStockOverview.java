/*
 * Describes one row of a stock overview: warehouse, location, product and serial data, amounts,
 * due date and default location. It can be passed between Android components as a Parcelable. Only
 * part of the fields are parceled. viewType, the three sum fields, amount, ssccAmount and
 * insert_dt are not written, so after a round trip they hold their defaults (null, 0 or false).
 * Where it matters, callers should use getAmount and getSsccAmount rather than the raw fields,
 * because they replace null with zero. The due date is stored as text and parsed on demand by
 * getSerialDueDate.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.SupportClasses.CommonFunctions;

public class ResponseStockOverview implements Parcelable {

    public String warehouseBarcode;
    public String warehouseName;
    public String locationBarcode;
    public String locationName;
    public String locationId;
    public String productCode;
    public String productName;
    public String product_default_barcode;
    /**
     * Not parceled, so a copy rebuilt from a Parcel has 0 here.
     */
    public int viewType;
    public BigDecimal sumAmount;             // sum anchor
    public BigDecimal sumAmountInPack;       // sum anchor
    public BigDecimal sumAmountInPack2;     // sum anchor
    public String serial;
    public String serial_description;
    public String serial_note;
    /**
     * Boxed Float so that a missing pack size stays null, which writeValue and readValue keep
     * across parceling.
     */
    public Float amountInPack;
    public Float amountInPack2;
    public String serialDueDate;          // Date
    public BigDecimal amount;
    public BigDecimal ssccAmount;
    public boolean dueDateAcceptable;
    public Date insert_dt;
    public String serialLot;
    public Integer idLocationUsageType;
    public Integer idDefaultLocation;
    public String defaultLocationCode;
    public String defaultLocationName;
    public String ssccCode;

    /**
     * Parses the stored text with the pattern four-digit year, two-digit month, two-digit day,
     * using a new formatter on each call. It returns null when the text is null. On a parse error
     * it logs the exception through CommonFunctions.crashlyticsLog and also returns null, so
     * callers only ever see a date or null.
     */
    public Date getSerialDueDate() {
        if (serialDueDate == null)
            return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serialDueDate);
        } catch (ParseException e) {
            CommonFunctions.crashlyticsLog(e, "getSerialDueDate");
            return null;
        }
    }

    public BigDecimal getAmount() {
        // Null becomes BigDecimal.ZERO so callers can add and compare without null checks. This
        // matters because amount is not parceled and is null after unparceling.
        return amount == null ? BigDecimal.ZERO : amount;
    }

    public BigDecimal getSsccAmount() {
        // The same null-to-zero rule as getAmount, applied to the SSCC amount.
        return ssccAmount == null ? BigDecimal.ZERO : ssccAmount;
    }

    public ResponseStockOverview() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Note that locationId comes
     * before locationBarcode, unlike the field declarations, so both methods must be changed
     * together.
     */
    protected ResponseStockOverview(Parcel in) {
        warehouseBarcode = in.readString();
        warehouseName = in.readString();
        locationId = in.readString();
        locationBarcode = in.readString();
        locationName = in.readString();
        productCode = in.readString();
        productName = in.readString();
        product_default_barcode = in.readString();
        serial = in.readString();
        serial_description = in.readString();
        serial_note = in.readString();
        serialDueDate = in.readString();
        // A boolean is carried as one byte; any nonzero value reads as true.
        dueDateAcceptable = in.readByte() != 0;
        serialLot = in.readString();
        // readValue returns the boxed Float or null exactly as writeValue stored it.
        amountInPack = (Float) in.readValue(Float.class.getClassLoader());
        amountInPack2 = (Float) in.readValue(Float.class.getClassLoader());
        idLocationUsageType = (Integer) in.readValue(Integer.class.getClassLoader());
        idDefaultLocation = (Integer) in.readValue(Integer.class.getClassLoader());
        defaultLocationCode = in.readString();
        defaultLocationName = in.readString();
        ssccCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warehouseBarcode);
        dest.writeString(warehouseName);
        dest.writeString(locationId);
        dest.writeString(locationBarcode);
        dest.writeString(locationName);
        dest.writeString(productCode);
        dest.writeString(productName);
        dest.writeString(product_default_barcode);
        dest.writeString(serial);
        dest.writeString(serial_description);
        dest.writeString(serial_note);
        dest.writeString(serialDueDate);
        // Writes 1 for true and 0 for false, matching the byte check in the Parcel constructor.
        dest.writeByte((byte) (dueDateAcceptable ? 1 : 0));
        dest.writeString(serialLot);
        // writeValue tags the value's type so null pack sizes and null ids survive the round trip.
        dest.writeValue(amountInPack);
        dest.writeValue(amountInPack2);
        dest.writeValue(idLocationUsageType);
        dest.writeValue(idDefaultLocation);
        dest.writeString(defaultLocationCode);
        dest.writeString(defaultLocationName);
        dest.writeString(ssccCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResponseStockOverview> CREATOR = new Creator<ResponseStockOverview>() {
        @Override
        public ResponseStockOverview createFromParcel(Parcel in) {
            return new ResponseStockOverview(in);
        }

        @Override
        public ResponseStockOverview[] newArray(int size) {
            return new ResponseStockOverview[size];
        }
    };

}
