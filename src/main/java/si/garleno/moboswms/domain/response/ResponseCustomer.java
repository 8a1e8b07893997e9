/*
 * Customer record that can be passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor handle the six fields in the same order, and CREATOR connects the Parcel to
 * that constructor. The public no-argument constructor leaves the id at 0 and the strings null
 * until they are assigned.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseCustomer implements Parcelable {
    public int customer_id;
    public String customer_erp_code;
    public String customer_name;
    public String customer_address;
    public String customer_postal_code;
    public String customer_postal_code_city;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // customer_id is a primitive int, so writeInt is enough here; no null marker is needed.
        dest.writeInt(this.customer_id);
        dest.writeString(this.customer_erp_code);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_address);
        dest.writeString(this.customer_postal_code);
        dest.writeString(this.customer_postal_code_city);
    }

    public ResponseCustomer() {

    }

    /**
     * Must read in the write order (id, then the five strings), or the values shift into the wrong
     * fields.
     */
    protected ResponseCustomer(Parcel in) {
        this.customer_id = in.readInt();
        this.customer_erp_code = in.readString();
        this.customer_name = in.readString();
        this.customer_address = in.readString();
        this.customer_postal_code = in.readString();
        this.customer_postal_code_city = in.readString();

    }

    /**
     * Android finds this static CREATOR to rebuild customers and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<ResponseCustomer> CREATOR = new Parcelable.Creator<ResponseCustomer>() {
        @Override
        public ResponseCustomer createFromParcel(Parcel source) {
            return new ResponseCustomer(source);
        }

        @Override
        public ResponseCustomer[] newArray(int size) {
            return new ResponseCustomer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
