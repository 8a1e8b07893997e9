/*
 * Holds four nullable Integer package-type values split by domestic or international and single or
 * multiple, and passes them through an Android Parcel. writeToParcel writes each value with a type
 * tag, and the Parcel constructor reads them back in the same order, so a null survives the round
 * trip. CREATOR links the Parcel to that constructor.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseDefaultPackageTypes implements Parcelable {
    public Integer DomesticSingle;
    public Integer DomesticMultiple;
    public Integer InternationalSingle;
    public Integer InternationalMultiple;

    public ResponseDefaultPackageTypes() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt so that a missing value stays null instead of
        // becoming 0.
        dest.writeValue(this.DomesticSingle);
        dest.writeValue(this.DomesticMultiple);
        dest.writeValue(this.InternationalSingle);
        dest.writeValue(this.InternationalMultiple);
    }

    /**
     * The cast is needed because readValue returns Object; reading out of order would swap, for
     * example, DomesticMultiple with InternationalSingle.
     */
    protected ResponseDefaultPackageTypes(Parcel in) {
        this.DomesticSingle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DomesticMultiple = (Integer) in.readValue(Integer.class.getClassLoader());
        this.InternationalSingle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.InternationalMultiple = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseDefaultPackageTypes> CREATOR = new Parcelable.Creator<ResponseDefaultPackageTypes>() {
        @Override
        public ResponseDefaultPackageTypes createFromParcel(Parcel source) {
            return new ResponseDefaultPackageTypes(source);
        }

        @Override
        public ResponseDefaultPackageTypes[] newArray(int size) {
            return new ResponseDefaultPackageTypes[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
