/*
 * Holds one SSCC from a response: its id, code, insert date, status, error code and parent code,
 * the stock products packed in it, and its child SSCCs. Each child SSCC is itself a ResponseSscc,
 * so the objects form a tree. writeToParcel and the Parcel constructor must list the fields in the
 * same order, and reading recurses into children through CREATOR. The helper methods answer
 * emptiness and count questions without failing on null lists.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponseSscc implements Parcelable {

    //-------------------------------------------------------------
    // fields
    //

    public int Id;
    public String Code;
    public Date Insert_date;
    public int Id_status;
    public int Sscc_error_code;
    public String Sscc_parent_code;
    public List<ResponseStockProduct> ResponseStockList;
    public List<ResponseSscc> ChildSsccList;


    //-------------------------------------------------------------
    // constructor
    //

    public ResponseSscc() {
        // Both lists start empty so callers can add rows straight away, and parceling writes empty
        // lists instead of null ones.
        ResponseStockList = new ArrayList<>();
        ChildSsccList = new ArrayList<>();
    }


    //-------------------------------------------------------------
    // parcelable
    //

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.Code);
        // The date travels as epoch milliseconds. A null date is sent as -1, and the Parcel
        // constructor turns -1 back into null.
        dest.writeLong(this.Insert_date != null ? this.Insert_date.getTime() : -1);
        dest.writeInt(this.Id_status);
        dest.writeInt(this.Sscc_error_code);
        dest.writeString(this.Sscc_parent_code);
        // The typed lists must be read back with matching creators in this same order: stock
        // products first, then child SSCCs.
        dest.writeTypedList(this.ResponseStockList);
        dest.writeTypedList(this.ChildSsccList);
    }
    protected ResponseSscc(Parcel in) {
        this.Id = in.readInt();
        this.Code = in.readString();
        long tmpInsert_date = in.readLong();
        this.Insert_date = tmpInsert_date == -1 ? null : new Date(tmpInsert_date);
        this.Id_status = in.readInt();
        this.Sscc_error_code = in.readInt();
        this.Sscc_parent_code = in.readString();
        this.ResponseStockList = in.createTypedArrayList(ResponseStockProduct.CREATOR);
        // Children are read with this class's own CREATOR, so each child's children are rebuilt
        // recursively to any depth.
        this.ChildSsccList = in.createTypedArrayList(CREATOR);
    }
    public static final Creator<ResponseSscc> CREATOR = new Creator<ResponseSscc>() {
        @Override
        public ResponseSscc createFromParcel(Parcel source) {
            return new ResponseSscc(source);
        }
        @Override
        public ResponseSscc[] newArray(int size) {
            return new ResponseSscc[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    //-------------------------------------------------------------
    // bindClass methods
    //

    public boolean isEmpty() {
        // Only these four fields decide emptiness. Error code, parent code and both lists are
        // ignored, so an object holding only stock rows still counts as empty.
        return this.Id == 0 && this.Code == null && this.Insert_date == null && this.Id_status == 0;
    }

    public boolean hasChildSsccs() {
        return ChildSsccList != null && !ChildSsccList.isEmpty();
    }

    /**
     * Vrne število otrok podSSCC-jev (samo dejanski otroci ChildSsccList).
     */
    public int getChildSsccCount() {
        // A null list counts as zero.
        return ChildSsccList != null ? ChildSsccList.size() : 0;
    }

    /**
     * Vrne skupno število vrstic (produktov + podSSCC-jev).
     */
    public int getTotalItemCount() {
        // Counts direct rows only. For example, 3 stock products and 2 child SSCCs give 5,
        // whatever the children contain, and a null list adds nothing.
        int count = 0;
        if (ResponseStockList != null) {
            count += ResponseStockList.size();
        }
        if (ChildSsccList != null) {
            count += ChildSsccList.size();
        }
        return count;
    }
}
