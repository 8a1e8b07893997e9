/*
 * Holds one scanned barcode tied to a document head and a position detail, and flattens it into an
 * Android Parcel so it can travel inside a ResponseProduct scan list or be passed between
 * components.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePositionDetailScan implements Parcelable{

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, and writeValue
        // is used for the boxed ids so that a null id survives the round trip.
        dest.writeValue(this.id_document_head);
        dest.writeValue(this.id_document_position_detail);
        dest.writeString(this.scanned_barcode_full);
    }

    public static final Parcelable.Creator<ResponsePositionDetailScan> CREATOR = new Parcelable.Creator<ResponsePositionDetailScan>() {
        @Override
        public ResponsePositionDetailScan createFromParcel(Parcel source) {
            return new ResponsePositionDetailScan(source);
        }

        @Override
        public ResponsePositionDetailScan[] newArray(int size) {
            return new ResponsePositionDetailScan[size];
        }
    };


    public Integer id_document_head;
    public Integer id_document_position_detail;
    public String scanned_barcode_full;

    protected ResponsePositionDetailScan(Parcel in) {
        this.id_document_head = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_document_position_detail = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scanned_barcode_full = in.readString();
    }

    public ResponsePositionDetailScan() {
        // The chained assignment sets the position detail id to -1 first, then copies that value
        // into the head id.
        this.id_document_head = id_document_position_detail = -1;
        this.scanned_barcode_full = "";
    }
}
