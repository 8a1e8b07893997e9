/*
 * Describes one stock transfer line: its stock id, amount, product, serial and lot, location,
 * warehouse, due date text and an optional SSCC id. It adds a selection flag for the client. The
 * flag is changed only through its accessors, yet it is parceled together with the server fields.
 * writeToParcel and the Parcel constructor use the same field order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

import si.garleno.moboswms.SupportClasses.CommonFunctions;

public class ResponseStockTransfer implements Parcelable {

    public int id;
    /**
     * Boxed Integer, so a line without a stock id stays null. It is written with writeValue to
     * keep that null.
     */
    public Integer id_stock;
    public BigDecimal amount;
    public int id_product;
    public String serial;
    public String serial_lot;
    public String product_code;
    public int id_location;
    public String location_barcode;
    public int warehouse_id;
    public String serial_due_date;
    // SSCC
    public Integer id_sscc;
    /**
     * Selection state kept on the client. It is written as a byte at the end of the parcel and
     * restored through setSelected.
     */
    private boolean selected;

    public ResponseStockTransfer() { }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Date getSerialDueDate() {
        // Parsing of the due date text is left to CommonFunctions.getDateFromString. Any format
        // rules or null handling come from there.
        return CommonFunctions.getDateFromString(serial_due_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeValue(this.id_stock);
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization and
        // readSerializable restores it.
        dest.writeSerializable(this.amount);
        dest.writeInt(this.id_product);
        dest.writeString(this.serial);
        dest.writeString(this.serial_lot);
        dest.writeString(this.product_code);
        dest.writeInt(this.id_location);
        dest.writeString(this.location_barcode);
        dest.writeInt(this.warehouse_id);
        dest.writeString(this.serial_due_date);
        // writeValue keeps a null SSCC id as null for the read at the matching position.
        dest.writeValue(this.id_sscc);
        dest.writeByte(this.isSelected() ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Adding a field means inserting it
     * at the same position in both methods.
     */
    protected ResponseStockTransfer(Parcel in) {
        this.id = in.readInt();
        this.id_stock = (Integer) in.readValue(Integer.class.getClassLoader());
        this.amount = (BigDecimal) in.readSerializable();
        this.id_product = in.readInt();
        this.serial = in.readString();
        this.serial_lot = in.readString();
        this.product_code = in.readString();
        this.id_location = in.readInt();
        this.location_barcode = in.readString();
        this.warehouse_id = in.readInt();
        this.serial_due_date = in.readString();
        this.id_sscc = (Integer) in.readValue(Integer.class.getClassLoader());
        this.setSelected(in.readByte() != 0);
    }

    public static final Creator<ResponseStockTransfer> CREATOR = new Creator<ResponseStockTransfer>() {
        @Override
        public ResponseStockTransfer createFromParcel(Parcel source) {
            return new ResponseStockTransfer(source);
        }

        @Override
        public ResponseStockTransfer[] newArray(int size) {
            return new ResponseStockTransfer[size];
        }
    };

}
