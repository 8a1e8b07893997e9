/*
 * Describes an additional service tied to a delivery carrier, as public fields that can cross an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order, because a Parcel is read in sequence with no field names. CREATOR rebuilds instances
 * from that stream. Two setters update the selected packages and UPN after creation.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseAdditionalServices implements Parcelable {
    public String ServiceId;
    public Integer IdDeliveryCarrier;
    public String DeliveryCarrierName;
    public String Description;
    public boolean IsEnabled;
    public boolean IsDefault;
    public String SelectedPackagesForPR;
    public Integer UPN;

    public ResponseAdditionalServices() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ServiceId);
        // writeValue writes a type tag before the value, so a null Integer round-trips as null and
        // is not forced to 0.
        dest.writeValue(this.IdDeliveryCarrier);
        dest.writeString(this.DeliveryCarrierName);
        dest.writeString(this.Description);
        // Booleans go out as one byte (1 or 0) and are read back as true for any nonzero byte.
        dest.writeByte(this.IsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.SelectedPackagesForPR);
        dest.writeValue(this.UPN);
    }

    /**
     * Reads the eight values in the same order writeToParcel wrote them; adding a field means
     * changing both places at the same position.
     */
    protected ResponseAdditionalServices(Parcel in) {
        this.ServiceId = in.readString();
        this.IdDeliveryCarrier = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DeliveryCarrierName = in.readString();
        this.Description = in.readString();
        this.IsEnabled = in.readByte() != 0;
        this.IsDefault = in.readByte() != 0;
        this.SelectedPackagesForPR = in.readString();
        this.UPN = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseAdditionalServices> CREATOR = new Parcelable.Creator<ResponseAdditionalServices>() {
        @Override
        public ResponseAdditionalServices createFromParcel(Parcel source) {
            return new ResponseAdditionalServices(source);
        }

        @Override
        public ResponseAdditionalServices[] newArray(int size) {
            return new ResponseAdditionalServices[size];
        }
    };

    public void set_selectedPackagesForPR(String _selectedPackagesForPR) {
        SelectedPackagesForPR = _selectedPackagesForPR;
    }

    /**
     * The int parameter is autoboxed into UPN, so this setter can never clear the field to null.
     */
    public void set_upn(int upnIsSelected) {
        UPN = upnIsSelected;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }
}
