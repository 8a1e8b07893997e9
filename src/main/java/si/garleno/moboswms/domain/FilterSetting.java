/*
 * Carries one filter setting for a document ERP setting, an enabled flag plus value slots for int,
 * string, decimal, boolean and JSON, and passes it between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same
 * order. CREATOR is the public route shown for building an instance.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class FilterSetting implements Parcelable {
    
    public Integer id;
    public Integer id_document_erp_setting;
    public Integer id_filter_setting;
    public boolean is_enabled;
    public Integer int_value;
    public String string_value;
    public java.math.BigDecimal decimal_value;
    public boolean boolean_value;
    public String json_value;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so the nullable Integer fields round-trip
        // including null. is_enabled and boolean_value are primitives written as one byte each.
        dest.writeValue(this.id);
        dest.writeValue(this.id_document_erp_setting);
        dest.writeValue(this.id_filter_setting);
        dest.writeByte(this.is_enabled ? (byte) 1 : (byte) 0);
        dest.writeValue(this.int_value);
        dest.writeString(this.string_value);
        // writeSerializable accepts null, so an unset decimal_value reads back as null.
        dest.writeSerializable(this.decimal_value);
        dest.writeByte(this.boolean_value ? (byte) 1 : (byte) 0);
        dest.writeString(this.json_value);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * This is the only declared constructor, so the class has no no-argument constructor. Reads
     * must follow the write order exactly, or every later field is misread.
     */
    protected FilterSetting(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_document_erp_setting = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_filter_setting = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_enabled = in.readByte() != 0;
        this.int_value = (Integer) in.readValue(Integer.class.getClassLoader());
        this.string_value = in.readString();
        this.decimal_value = (BigDecimal) in.readSerializable();
        this.boolean_value = in.readByte() != 0;
        this.json_value = in.readString();
    }

    public static final Creator<FilterSetting> CREATOR = new Creator<FilterSetting>() {
        @Override
        public FilterSetting createFromParcel(Parcel in) {
            return new FilterSetting(in);
        }

        @Override
        public FilterSetting[] newArray(int size) {
            return new FilterSetting[size];
        }
    };
    
    
}
