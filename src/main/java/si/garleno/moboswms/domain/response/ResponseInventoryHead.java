/*
 * Describes one inventory document header: its WMS and ERP numbers, the location it covers, status
 * and phase, who opened and closed it and when, and optional blockade and zone ids. It is
 * Parcelable so it can be handed between Android components. The write method and the Parcel
 * constructor list the fields in one fixed order. A field added to one must be added at the same
 * spot in the other, or every later field will be read from the wrong bytes.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ResponseInventoryHead implements Parcelable {
    public int id;
    public String document_wms_head;
    public String erp_head_number;
    public Integer location_id;
    public String location_name;
    public String location_barcode;
    public boolean location_has_descendants;
    public Integer document_erp_setting_id;
    public String document_lock_user;

    /**
     * Boxed, so it can be null; writeValue keeps that null through a Parcel.
     */
    public Integer has_positions;

    public int id_status;

    public String insertWorkerName;
    public Date insertDt;

    public String closeWorkerName;
    public Date closeDt;
    public int id_inventory_phase;

    public Integer location_from_blockade;
    public Integer location_to_blockade;
    public Integer id_location_zone;

    public ResponseInventoryHead() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.document_wms_head);
        dest.writeString(this.erp_head_number);
        dest.writeValue(this.location_id);
        dest.writeString(this.location_name);
        dest.writeString(this.location_barcode);
        // The boolean travels as a byte, 1 for true and 0 for false.
        dest.writeByte(this.location_has_descendants ? (byte) 1 : (byte) 0);
        dest.writeValue(this.document_erp_setting_id);
        dest.writeString(this.document_lock_user);
        dest.writeValue(this.has_positions);
        dest.writeInt(this.id_status);
        dest.writeString(this.insertWorkerName);
        // A Date is sent as its epoch milliseconds, with -1 standing for null; the constructor
        // reverses this at the matching position.
        dest.writeLong(this.insertDt != null ? this.insertDt.getTime() : -1);
        dest.writeString(this.closeWorkerName);
        dest.writeLong(this.closeDt != null ? this.closeDt.getTime() : -1);
        dest.writeInt(this.id_inventory_phase);
        dest.writeValue(this.location_from_blockade);
        dest.writeValue(this.location_to_blockade);
        dest.writeValue(this.id_location_zone);
    }

    public static final Parcelable.Creator<ResponseInventoryHead> CREATOR = new Parcelable.Creator<ResponseInventoryHead>() {
        @Override
        public ResponseInventoryHead createFromParcel(Parcel source) {
            return new ResponseInventoryHead(source);
        }

        @Override
        public ResponseInventoryHead[] newArray(int size) {
            return new ResponseInventoryHead[size];
        }
    };

    protected ResponseInventoryHead(Parcel in) {
        this.id = in.readInt();
        this.document_wms_head = in.readString();
        this.erp_head_number = in.readString();
        // Each readValue must line up with a writeValue at the same position; the cast to Integer
        // holds because only an Integer or null was written there.
        this.location_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location_name = in.readString();
        this.location_barcode = in.readString();
        this.location_has_descendants = in.readByte() != 0;
        this.document_erp_setting_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.document_lock_user = in.readString();
        this.has_positions = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_status = in.readInt();
        this.insertWorkerName = in.readString();
        long tmpInsertDt = in.readLong();
        // Reading -1 gives back null, so a Date holding exactly -1 ms would also come back as
        // null.
        this.insertDt = tmpInsertDt == -1 ? null : new Date(tmpInsertDt);
        this.closeWorkerName = in.readString();
        long tmpCloseDt = in.readLong();
        this.closeDt = tmpCloseDt == -1 ? null : new Date(tmpCloseDt);
        this.id_inventory_phase = in.readInt();
        this.location_from_blockade = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location_to_blockade = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_location_zone = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
