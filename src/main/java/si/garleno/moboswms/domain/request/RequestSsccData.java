/*
 * Carries one SSCC record between Android components as a Parcelable: its ids, status, flags,
 * amounts, serial or lot and location. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order and with the same types. CREATOR is what Android uses to
 * rebuild instances.
 */
package si.garleno.moboswms.domain.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Date;

public class RequestSsccData implements Parcelable {
    public int Id;
    public String Code;
    public Date Insert_date;
    public int Id_status;
    public Boolean Editable;
    public Boolean Breakdown;
    public int Id_document_position_detail;
    public int Id_document_position;
    public BigDecimal Amount;
    public BigDecimal Detail_amount;
    public int Id_product;
    public String Serial_or_lot;
    public int Id_location;
    public int Product_type_id;
    public Integer Product_serial_id;

    public RequestSsccData() {
    }

    /**
     * 0 declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Code);
        // -1 marks a null date, so a Date whose millisecond value is exactly -1 also reads back as
        // null.
        dest.writeLong(Insert_date != null ? Insert_date.getTime() : -1);
        dest.writeInt(this.Id_status);
        // Null and false both become 0, so a null flag reads back as false, never null.
        dest.writeByte(Boolean.TRUE.equals(this.Editable) ? (byte) 1 : (byte) 0);
        dest.writeByte(Boolean.TRUE.equals(this.Breakdown) ? (byte) 1 : (byte) 0);
        dest.writeInt(this.Id_document_position_detail);
        dest.writeInt(this.Id_document_position);
        // Parcel's writeSerializable records a null too, so a null amount comes back as null.
        dest.writeSerializable(Amount);
        dest.writeSerializable(Detail_amount);
        dest.writeInt(this.Id_product);
        dest.writeString(this.Serial_or_lot);
        dest.writeInt(this.Id_location);
        dest.writeInt(this.Product_type_id);
        // writeValue tags the type, so a null id survives the round trip as null.
        dest.writeValue(this.Product_serial_id);
    }

    protected RequestSsccData(Parcel in) {
        this.Id = in.readInt();
        this.Code = in.readString();
        // Reads mirror the write order above, and reordering either side shifts every later field.
        long tmpInsert_date = in.readLong();
        this.Insert_date = tmpInsert_date == -1 ? null : new Date(tmpInsert_date);
        this.Id_status = in.readInt();
        this.Editable = in.readByte() != 0;
        this.Breakdown = in.readByte() != 0;
        this.Id_document_position_detail = in.readInt();
        this.Id_document_position = in.readInt();
        this.Amount = (BigDecimal) in.readSerializable();
        this.Detail_amount = (BigDecimal) in.readSerializable();
        this.Id_product = in.readInt();
        this.Serial_or_lot = in.readString();
        this.Id_location = in.readInt();
        this.Product_type_id = in.readInt();
        this.Product_serial_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<RequestSsccData> CREATOR = new Creator<RequestSsccData>() {
        @Override
        public RequestSsccData createFromParcel(Parcel source) {
            return new RequestSsccData(source);
        }

        @Override
        public RequestSsccData[] newArray(int size) {
            return new RequestSsccData[size];
        }
    };
}
