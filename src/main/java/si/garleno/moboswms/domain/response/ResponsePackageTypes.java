/*
 * Describes one package type with its id, name, weight and the codes for the delivery carrier
 * package type and the delivery method, all kept as strings. It is Parcelable, and the write
 * method and the Parcel constructor must handle the five strings in the same order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePackageTypes implements Parcelable {

    public String Id;
    public String Name;
    /**
     * Weight is a string, so any numeric use needs parsing by the caller.
     */
    public String Weight;
    public String DeliveryCarrierPackageTypesCode;
    public String DeliveryMethodCode;

    //region Parcelable
    public ResponsePackageTypes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives it back, so missing values round-trip as
        // null.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Weight);
        dest.writeString(this.DeliveryCarrierPackageTypesCode);
        dest.writeString(this.DeliveryMethodCode);
    }

    protected ResponsePackageTypes(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Weight = in.readString();
        this.DeliveryCarrierPackageTypesCode = in.readString();
        this.DeliveryMethodCode = in.readString();
    }

    public static final Parcelable.Creator<ResponsePackageTypes> CREATOR = new Parcelable.Creator<ResponsePackageTypes>() {
        @Override
        public ResponsePackageTypes createFromParcel(Parcel source) {
            return new ResponsePackageTypes(source);
        }

        @Override
        public ResponsePackageTypes[] newArray(int size) {
            return new ResponsePackageTypes[size];
        }
    };
    //endregion
}
