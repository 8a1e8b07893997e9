/*
 * Links a product to one of its components with the amount needed. It can nest a further component
 * beneath it, forming a chain that is parceled recursively.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ResponseProductComponent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_product_component);
        dest.writeInt(this.id_product);
        dest.writeString(this.product_code);
        dest.writeString(this.product_name);
        dest.writeInt(this.id_component);
        dest.writeString(this.component_code);
        dest.writeString(this.component_name);
        dest.writeSerializable(this.amount);
        // writeParcelable writes the child's class name and then calls its writeToParcel, so a
        // chain of nested children is written depth first; a null child is written as a null
        // marker.
        dest.writeParcelable(this.child_product_component, flags);
    }

    public static final Parcelable.Creator<ResponseProductComponent> CREATOR = new Parcelable.Creator<ResponseProductComponent>() {
        @Override
        public ResponseProductComponent createFromParcel(Parcel source) {
            return new ResponseProductComponent(source);
        }

        @Override
        public ResponseProductComponent[] newArray(int size) {
            return new ResponseProductComponent[size];
        }
    };

    public int id_product_component;
    public int id_product;
    public String product_code;
    public String product_name;
    public int id_component;
    public String component_code;
    public String component_name;
    public BigDecimal amount;
    /**
     * Next level of the component chain, or null when there is none.
     */
    public ResponseProductComponent child_product_component;

    public ResponseProductComponent() {
    }

    protected ResponseProductComponent(Parcel in) {
        this.id_product_component = in.readInt();
        this.id_product = in.readInt();
        this.product_code = in.readString();
        this.product_name = in.readString();
        this.id_component = in.readInt();
        this.component_code = in.readString();
        this.component_name = in.readString();
        this.amount = (BigDecimal) in.readSerializable();
        // Reads the child with this class's loader, which recreates it through CREATOR and so
        // recurses until a null marker is reached.
        this.child_product_component = in.readParcelable(ResponseProductComponent.class.getClassLoader());
    }
}
