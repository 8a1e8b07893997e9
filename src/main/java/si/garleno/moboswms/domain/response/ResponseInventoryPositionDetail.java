/*
 * Represents one counted detail under an inventory position: the product, amounts at detail and
 * position level, serial data, location, worker and SSCC. It also reports how many rows a change
 * touched and whether the parent position was removed. The serial due date is kept as raw text and
 * only becomes a Date when getSerialDueDate is called. It is Parcelable, so the write method and
 * the Parcel constructor must list the fields in exactly the same order.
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

public class ResponseInventoryPositionDetail implements Parcelable {
    public Integer id;
    public int id_inventory_position;
    public String product_code;
    public BigDecimal detail_amount;
    public BigDecimal detail_expected_amount;
    public BigDecimal position_sum_amount;
    public BigDecimal position_expected_amount;
    public String serial;
    public String serial_lot;
    public String serial_description;
    public String serial_note;
    /**
     * Private and kept as the text received; read it through getSerialDueDate, while the Parcel
     * code copies the raw text unchanged.
     */
    private String serial_due_date;
    public String location_barcode;
    public Integer id_worker;
    public int id_product;
    public BigDecimal positionSumAmount;
    public int affectedRows;
    public boolean parentPositionDeleted;
    public String sscc_code;

    /**
     * Returns null both when no due date is set and when the text cannot be parsed, so the two
     * cases look the same to callers. A parse failure is also passed to
     * CommonFunctions.crashlyticsLog, tagged with the method name.
     */
    public Date getSerialDueDate() {
        if (serial_due_date == null)
            return null;

        try {
            // A new formatter is built on each call, and Locale.US fixes its locale rules whatever
            // the device settings are. The result is the start of that day in the device's default
            // time zone. Because parse reads from the start of the text, anything after the date
            // is ignored.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serial_due_date);
        } catch (ParseException e) {
            CommonFunctions.crashlyticsLog(e, "getSerialDueDate");
            return null;
        }
    }

    // Tag - Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.id_inventory_position);
        dest.writeString(this.product_code);
        // BigDecimal goes through writeSerializable, which also carries null; the constructor
        // casts readSerializable back at the same position.
        dest.writeSerializable(this.detail_amount);
        dest.writeSerializable(this.detail_expected_amount);
        dest.writeSerializable(this.position_sum_amount);
        dest.writeSerializable(this.position_expected_amount);
        dest.writeString(this.serial);
        // The due date is written between serial and serial_lot, not in declaration order; the
        // constructor reads it at that same spot.
        dest.writeString(this.serial_due_date);
        dest.writeString(this.serial_lot);
        dest.writeString(this.serial_description);
        dest.writeString(this.serial_note);
        dest.writeString(this.location_barcode);
        dest.writeValue(this.id_worker);
        dest.writeInt(this.id_product);
        // positionSumAmount and position_sum_amount are separate fields, and each is written on
        // its own.
        dest.writeSerializable(this.positionSumAmount);
        dest.writeInt(this.affectedRows);
        dest.writeByte(this.parentPositionDeleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.sscc_code);
    }

    public ResponseInventoryPositionDetail() {
    }

    protected ResponseInventoryPositionDetail(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_inventory_position = in.readInt();
        this.product_code = in.readString();
        this.detail_amount = (BigDecimal) in.readSerializable();
        this.detail_expected_amount = (BigDecimal) in.readSerializable();
        this.position_sum_amount = (BigDecimal) in.readSerializable();
        this.position_expected_amount = (BigDecimal) in.readSerializable();
        this.serial = in.readString();
        this.serial_due_date = in.readString();
        this.serial_lot = in.readString();
        this.serial_description = in.readString();
        this.serial_note = in.readString();
        this.location_barcode = in.readString();
        this.id_worker = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_product = in.readInt();
        this.positionSumAmount = (BigDecimal) in.readSerializable();
        this.affectedRows = in.readInt();
        this.parentPositionDeleted = in.readByte() != 0;
        this.sscc_code = in.readString();
    }

    public static final Parcelable.Creator<ResponseInventoryPositionDetail> CREATOR = new Parcelable.Creator<ResponseInventoryPositionDetail>() {
        @Override
        public ResponseInventoryPositionDetail createFromParcel(Parcel source) {
            return new ResponseInventoryPositionDetail(source);
        }

        @Override
        public ResponseInventoryPositionDetail[] newArray(int size) {
            return new ResponseInventoryPositionDetail[size];
        }
    };
}
