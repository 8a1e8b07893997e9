/*
 * Describes one allocation of a product amount to a document position, with source and target
 * locations, worker, serial and an optional SSCC, and parcels it for Android. The three nullable
 * Integer ids use a presence marker in the Parcel, so null can be told apart from any int value,
 * while the other fields are written directly. The constructor must read them back in the same
 * order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ResponseProductReceiveAllocation implements Parcelable{
    public int id_document_position;
    public int id_document_position_detail;
    public int id_picking_position_detail;
    /**
     * Nullable, as are location_to_id and id_sscc; these three get the presence-marker encoding.
     */
    public Integer location_from_id;
    public String  location_from_name;
    public String location_from_barcode;
    public Integer location_to_id;
    public String location_to_name;
    public String location_to_barcode;
    public String worker_name;
    public int id_product;
    public int id_product_serial;
    public int id_product_type;
    public Integer id_sscc;
    public BigDecimal detail_amount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_document_position);
        dest.writeInt(this.id_document_position_detail);
        dest.writeInt(this.id_picking_position_detail);
        // Null writes only a 0 marker; a value such as 42 writes marker 1 followed by the int 42.
        if (location_from_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.location_from_id);
        }
        dest.writeString(this.location_from_name);
        dest.writeString(this.location_from_barcode);
        if (location_to_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.location_to_id);
        }
        dest.writeString(this.location_to_name);
        dest.writeString(this.location_to_barcode);
        dest.writeString(this.worker_name);
        dest.writeInt(this.id_product);
        dest.writeInt(this.id_product_serial);
        dest.writeInt(this.id_product_type);
        if (id_sscc == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id_sscc);
        }
        // detail_amount goes through Java serialization, which keeps the BigDecimal scale and
        // allows null.
        dest.writeSerializable(this.detail_amount);
    }

    public static final Creator<ResponseProductReceiveAllocation> CREATOR = new Creator<ResponseProductReceiveAllocation>() {
        @Override
        public ResponseProductReceiveAllocation createFromParcel(Parcel in) {
            return new ResponseProductReceiveAllocation(in);
        }

        @Override
        public ResponseProductReceiveAllocation[] newArray(int size) {
            return new ResponseProductReceiveAllocation[size];
        }
    };

    public ResponseProductReceiveAllocation() {
    }

    /**
     * Each nullable id first reads its marker and reads an int only when the marker is non-zero;
     * skipping a marker check would shift every later field.
     */
    protected ResponseProductReceiveAllocation(Parcel in) {
        this.id_document_position = in.readInt();
        this.id_document_position_detail = in.readInt();
        this.id_picking_position_detail = in.readInt();
        // Marker 0 means the writer stored no int for location_from_id.
        if (in.readByte() == 0) {
            location_from_id = null;
        } else {
            location_from_id = in.readInt();
        }

        this.location_from_name = in.readString();
        this.location_from_barcode = in.readString();
        if (in.readByte() == 0) {
            location_to_id = null;
        } else {
            location_to_id = in.readInt();
        }

        this.location_to_name = in.readString();
        this.location_to_barcode = in.readString();
        this.worker_name = in.readString();
        this.id_product = in.readInt();
        this.id_product_serial = in.readInt();
        this.id_product_type = in.readInt();
        // Same encoding for id_sscc, the last nullable id before the amount.
        if (in.readByte() == 0) {
            id_sscc = null;
        } else {
            id_sscc = in.readInt();
        }
        this.detail_amount = (BigDecimal) in.readSerializable();
    }
}
