/*
 * Carries one document setting, keyed by id_document_erp_setting and id_setting_type, whose value
 * may sit in an int, a three-state Boolean, a string or a decimal field, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share a byte layout
 * and must change together.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DocumentSetting implements  Parcelable {

    public Integer id;
    public int id_document_erp_setting;
    public int id_setting_type;
    public Integer int_value;
    public Boolean int_value_bool;
    public String string_value;
    public BigDecimal decimal_value;


    public DocumentSetting(){}

    public DocumentSetting(Parcel in) {
        // A nullable int is written as a presence byte: 0 alone means null, and 1 is followed by
        // the int. The reader must check the byte before reading the value.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        id_document_erp_setting = in.readInt();
        id_setting_type = in.readInt();
        if (in.readByte() == 0) {
            int_value = null;
        } else {
            int_value = in.readInt();
        }
        byte b = in.readByte();
        // Three-state byte: 0 is null, 1 is true and 2 is false, matching writeToParcel; any other
        // nonzero byte would also read as false.
        int_value_bool = b == 0 ? null : (b == 1);
        // decimal_value is neither written nor read, so it is null after a round trip.
        string_value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeInt(id_document_erp_setting);
        parcel.writeInt(id_setting_type);
        if (int_value == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(int_value);
        }
        parcel.writeByte((byte) (int_value_bool == null ? 0 : int_value_bool ? 1 : 2));
        parcel.writeString(string_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentSetting> CREATOR = new Creator<DocumentSetting>() {
        @Override
        public DocumentSetting createFromParcel(Parcel in) {
            return new DocumentSetting(in);
        }

        @Override
        public DocumentSetting[] newArray(int size) {
            return new DocumentSetting[size];
        }
    };


}
