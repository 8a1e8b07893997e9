/*
 * Carries what is needed before an inventory is added: which document setting and type apply,
 * whether a location or a department must be chosen, and the department and location preset for
 * it. It implements Parcelable so it can pass between Android components. writeToParcel and the
 * Parcel constructor must walk the fields in the same order, because a Parcel stores values only
 * by position and holds no field names.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseInventoryAddInfo implements Parcelable {

    public int document_erp_setting_id;
    public int document_type_id;
    public boolean location_required;
    public boolean department_required;
    public Integer department_id;
    public String department_code;
    public String department_name;
    public String department_address;
    public Integer location_id;
    public String location_code;
    public String location_name;

    public ResponseInventoryAddInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.document_erp_setting_id);
        dest.writeInt(this.document_type_id);
        // Booleans go out as a single byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.location_required ? (byte) 1 : (byte) 0);
        dest.writeByte(this.department_required ? (byte) 1 : (byte) 0);
        // The boxed Integer ids use writeValue because it records a type tag and so can carry
        // null; writeInt would fail when unboxing a null.
        dest.writeValue(this.department_id);
        dest.writeString(this.department_code);
        dest.writeString(this.department_name);
        dest.writeString(this.department_address);
        dest.writeValue(this.location_id);
        dest.writeString(this.location_code);
        dest.writeString(this.location_name);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; newArray only
     * allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<ResponseInventoryAddInfo> CREATOR = new Parcelable.Creator<ResponseInventoryAddInfo>() {
        @Override
        public ResponseInventoryAddInfo createFromParcel(Parcel source) {
            return new ResponseInventoryAddInfo(source);
        }

        @Override
        public ResponseInventoryAddInfo[] newArray(int size) {
            return new ResponseInventoryAddInfo[size];
        }
    };

    protected ResponseInventoryAddInfo(Parcel in) {
        this.document_erp_setting_id = in.readInt();
        this.document_type_id = in.readInt();
        this.location_required = in.readByte() != 0;
        this.department_required = in.readByte() != 0;
        this.department_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.department_code = in.readString();
        this.department_name = in.readString();
        this.department_address = in.readString();
        this.location_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location_code = in.readString();
        this.location_name = in.readString();
    }
}
