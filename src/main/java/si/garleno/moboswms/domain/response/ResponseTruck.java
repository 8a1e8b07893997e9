/*
 * Holds one truck's id, name, registry number, description and maximum weight and volume. The
 * fields are private and reached through getters and setters. It can be passed between Android
 * components as a Parcelable by writing and reading all six fields in the same order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseTruck implements Parcelable {

    private int id_truck;
    private String name;
    private String registry_number;
    private String description;
    /**
     * Primitive floats default to 0 when the value is never set.
     */
    private float maximal_weight;
    private float maximal_volume;

    public int getId_truck() {
        return id_truck;
    }

    /**
     * The parameter names differ from the field, but the value is stored as the truck id.
     */
    public void setId_truck(int id_user) {
        this.id_truck = id_user;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the argument as the truck name.
     */
    public void setName(String full_name) {
        this.name = full_name;
    }

    public String getRegistry_number() {
        return registry_number;
    }

    /**
     * Stores the argument as the registry number.
     */
    public void setRegistry_number(String pin) {
        this.registry_number = pin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getMaximal_weight() {
        return maximal_weight;
    }

    public void setMaximal_weight(float maximal_weight) {
        this.maximal_weight = maximal_weight;
    }

    public float getMaximal_volume() {
        return maximal_volume;
    }

    public void setMaximal_volume(float maximal_volume) {
        this.maximal_volume = maximal_volume;
    }

    /**
     * The write order (id, name, registry number, description, weight, volume) must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_truck);
        dest.writeString(this.name);
        dest.writeString(this.registry_number);
        dest.writeString(this.description);
        dest.writeFloat(this.maximal_weight);
        dest.writeFloat(this.maximal_volume);
    }

    public ResponseTruck() {
    }

    /**
     * Reads the six fields in the same order writeToParcel writes them, so the two methods have to
     * change together.
     */
    protected ResponseTruck(Parcel in) {
        this.id_truck = in.readInt();
        this.name = in.readString();
        this.registry_number = in.readString();
        this.description = in.readString();
        this.maximal_weight = in.readFloat();
        this.maximal_volume = in.readFloat();
    }

    public static final Creator<ResponseTruck> CREATOR = new Creator<ResponseTruck>() {
        @Override
        public ResponseTruck createFromParcel(Parcel source) {
            return new ResponseTruck(source);
        }

        @Override
        public ResponseTruck[] newArray(int size) {
            return new ResponseTruck[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
