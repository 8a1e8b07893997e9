/*
 * Holds a delivery carrier's id, name and delivery method id, and passes them through an Android
 * Parcel. Only the Parcel constructor is declared, and it reads the int, string and int in the
 * order writeToParcel writes them. CREATOR links the two.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseDeliveryCarrier implements Parcelable {
    public int Id;
    public String Name;
    public int Id_delivery_method;

    /**
     * The only declared constructor, so outside code cannot call a no-argument constructor on this
     * class.
     */
    protected ResponseDeliveryCarrier(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Id_delivery_method = in.readInt();
    }

    public static final Creator<ResponseDeliveryCarrier> CREATOR = new Creator<ResponseDeliveryCarrier>() {
        @Override
        public ResponseDeliveryCarrier createFromParcel(Parcel in) {
            return new ResponseDeliveryCarrier(in);
        }

        @Override
        public ResponseDeliveryCarrier[] newArray(int size) {
            return new ResponseDeliveryCarrier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here (Id, Name, Id_delivery_method) must stay in step with the constructor's
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeInt(Id_delivery_method);
    }
}
