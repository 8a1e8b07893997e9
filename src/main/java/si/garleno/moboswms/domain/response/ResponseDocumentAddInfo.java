/*
 * Holds the additional header data of a document as public fields: required-field flags, customer,
 * payer, department, from and to locations, custom fields, route, truck and delivery worker. It
 * can travel through an Android Parcel. writeToParcel and the Parcel constructor must go through
 * the fields in exactly the same order, because the Parcel stream carries no names. Nullable
 * Integer ids are written with their own presence byte so that null and 0 stay distinct. CREATOR
 * connects the stream to the Parcel constructor.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import si.garleno.moboswms.domain.CustomField;

public class ResponseDocumentAddInfo implements Parcelable {
    public int document_erp_setting_id;
    public int document_type_id;
    public boolean customer_required;
    public boolean location_from_required;
    public boolean location_to_required;
    public boolean department_required;
    public Integer customer_id;
    public String customer_code;
    public String customer_name;
    public String customer_address;
    public String customer_postal_code;
    public String customer_postal_code_city;
    public Integer customer_payer_id;
    public String customer_payer_code;
    public String customer_payer_name;
    public String customer_payer_address;
    public String customer_payer_postal_code;
    public String customer_payer_postal_code_city;
    public Integer department_id;
    public String department_code;
    public String department_name;
    public String department_address;
    public Integer location_from_id;
    public String location_from_code;
    public String location_from_name;
    public Integer location_to_id;
    public String location_to_code;
    public String location_to_name;
    /**
     * Element type CustomField must provide its own CREATOR, which the Parcel constructor passes
     * to createTypedArrayList.
     */
    public List<CustomField> custom_field_list;
    public Integer route_id;
    public String route_name;
    public String route_date;
    public Integer truck_id;
    public String truck_registry_number;
    public String truck_name;
    public Integer delivery_worker_id;
    public String delivery_worker_name;

    /**
     * Leaves primitives at 0 or false and every object field null until assigned.
     */
    public ResponseDocumentAddInfo() {

    }

    /**
     * Reads each value at the same position writeToParcel wrote it; inserting a field in one
     * method but not the other shifts every later value.
     */
    protected ResponseDocumentAddInfo(Parcel in) {
        this.document_erp_setting_id = in.readInt();
        this.document_type_id = in.readInt();
        // Each required flag was written as one byte and is true for any nonzero value.
        this.customer_required = in.readByte() != 0;
        this.location_from_required = in.readByte() != 0;
        this.location_to_required = in.readByte() != 0;
        this.department_required = in.readByte() != 0;
        // A presence byte comes first: 0 means the id was null and no int follows, otherwise the
        // next int is the id. For example, customer_id 42 is stored as byte 1 then int 42, while
        // null is stored as byte 0 alone.
        if (in.readByte() == 0) {
            this.customer_id = null;
        } else {
            this.customer_id = in.readInt();
        }
        this.customer_code = in.readString();
        this.customer_name = in.readString();
        this.customer_address = in.readString();
        this.customer_postal_code = in.readString();
        this.customer_postal_code_city = in.readString();
        if (in.readByte() == 0) {
            this.customer_payer_id = null;
        } else {
            this.customer_payer_id = in.readInt();
        }
        this.customer_payer_code = in.readString();
        this.customer_payer_name = in.readString();
        this.customer_payer_address = in.readString();
        this.customer_payer_postal_code = in.readString();
        this.customer_payer_postal_code_city = in.readString();
        if (in.readByte() == 0) {
            this.department_id = null;
        } else {
            this.department_id = in.readInt();
        }
        this.department_code = in.readString();
        this.department_name = in.readString();
        this.department_address = in.readString();
        if (in.readByte() == 0) {
            this.location_from_id = null;
        } else {
            this.location_from_id = in.readInt();
        }
        this.location_from_code = in.readString();
        this.location_from_name = in.readString();
        if (in.readByte() == 0) {
            this.location_to_id = null;
        } else {
            this.location_to_id = in.readInt();
        }
        this.location_to_code = in.readString();
        this.location_to_name = in.readString();

        // createTypedArrayList uses CustomField.CREATOR to rebuild each entry, and returns null
        // when writeTypedList was given a null list.
        this.custom_field_list = in.createTypedArrayList(CustomField.CREATOR);

        if ( in.readByte() == 0 ) {
            this.route_id = null;
        } else {
            this.route_id = in.readInt();
        }
        this.route_name = in.readString();
        this.route_date = in.readString();

        if ( in.readByte() == 0 ) {
            this.truck_id = null;
        } else {
            this.truck_id = in.readInt();
        }
        this.truck_registry_number = in.readString();
        this.truck_name = in.readString();

        if ( in.readByte() == 0 ) {
            this.delivery_worker_id = null;
        } else {
            this.delivery_worker_id = in.readInt();
        }
        this.delivery_worker_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here defines the layout the Parcel constructor expects; keep the two methods
        // in step field by field.
        dest.writeInt(this.document_erp_setting_id);
        dest.writeInt(this.document_type_id);
        // Booleans become single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (this.customer_required ? 1 : 0));
        dest.writeByte((byte) (this.location_from_required ? 1 : 0));
        dest.writeByte((byte) (this.location_to_required ? 1 : 0));
        dest.writeByte((byte) (this.department_required ? 1 : 0));
        // A null id is encoded as byte 0 with no int after it; a present id is encoded as byte 1
        // followed by the int.
        if (this.customer_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.customer_id);
        }
        dest.writeString(this.customer_code);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_address);
        dest.writeString(this.customer_postal_code);
        dest.writeString(this.customer_postal_code_city);
        if (this.customer_payer_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.customer_payer_id);
        }
        dest.writeString(this.customer_payer_code);
        dest.writeString(this.customer_payer_name);
        dest.writeString(this.customer_payer_address);
        dest.writeString(this.customer_payer_postal_code);
        dest.writeString(this.customer_payer_postal_code_city);
        if (this.department_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.department_id);
        }
        dest.writeString(this.department_code);
        dest.writeString(this.department_name);
        dest.writeString(this.department_address);
        if (this.location_from_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.location_from_id);
        }
        dest.writeString(this.location_from_code);
        dest.writeString(this.location_from_name);
        if (this.location_to_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.location_to_id);
        }
        dest.writeString(this.location_to_code);
        dest.writeString(this.location_to_name);

        // writeTypedList writes the element count and then each CustomField, and marks a null list
        // so the reader gets null back.
        dest.writeTypedList(this.custom_field_list);

        if (this.route_id == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.route_id);
        }
        dest.writeString(this.route_name);
        dest.writeString(this.route_date);

        if (this.truck_id == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.truck_id);
        }
        dest.writeString(this.truck_registry_number);
        dest.writeString(this.truck_name);

        if (this.delivery_worker_id == null) {
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.delivery_worker_id);
        }
        dest.writeString(this.delivery_worker_name);
    }

    /**
     * Returns 0 because no file descriptors are part of the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild the object, or an array of it, from a Parcel.
     */
    public static final Parcelable.Creator<ResponseDocumentAddInfo> CREATOR = new Parcelable.Creator<ResponseDocumentAddInfo>() {
        @Override
        public ResponseDocumentAddInfo createFromParcel(Parcel in) {
            return new ResponseDocumentAddInfo(in);
        }

        @Override
        public ResponseDocumentAddInfo[] newArray(int size) {
            return new ResponseDocumentAddInfo[size];
        }
    };
}
