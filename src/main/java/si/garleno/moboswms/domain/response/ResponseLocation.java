/*
 * Describes a warehouse location. It holds the code, name, barcode and type, the blockade values,
 * the root location, an optional weight and usage type, whether the location has child locations,
 * and a manual-select block. It also holds up to two zones, each with an id, a name and a colour.
 * It is Parcelable. writeToParcel and the Parcel constructor must list the fields in the same
 * order and use matching read and write calls, since a Parcel stores values only by position.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseLocation implements Parcelable {
    public int id;
    public String code;
    public String name;
    public String barcode;
    public int id_location_type;
    public int blockade;
    public int id_location_root;
    public int root_blockade;
    public Integer weight;
    public Integer id_location_usage_type;
    /**
     * An int rather than a boolean; it is copied through the Parcel as-is.
     */
    public int has_descendants;

    public boolean block_manual_select;

    public Integer id_location_zone_1;
    public String location_zone_1_name;
    public Integer location_zone_1_color;

    public Integer id_location_zone_2;
    public String location_zone_2_name;
    public Integer location_zone_2_color;


    //region Parcelable
    public ResponseLocation() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.barcode);
        dest.writeInt(this.id_location_type);
        dest.writeInt(this.blockade);
        dest.writeInt(this.id_location_root);
        dest.writeInt(this.root_blockade);
        // weight and id_location_usage_type are boxed and go through writeValue so that a null
        // survives; passing a null Integer to writeInt would fail on unboxing.
        dest.writeValue(this.weight);
        dest.writeValue(this.id_location_usage_type);
        dest.writeInt(this.has_descendants);
        // Unlike the other Parcelable classes here, this boolean is sent as an int, not a byte.
        // The reader accepts only 1 as true, which matches because only 1 or 0 is ever written.
        dest.writeInt(this.block_manual_select ? 1 : 0);

        // Each zone is written as id, name and colour, zone 1 before zone 2; the constructor reads
        // them in the same grouping.
        dest.writeValue(this.id_location_zone_1);
        dest.writeString(this.location_zone_1_name);
        dest.writeValue(this.location_zone_1_color);

        dest.writeValue(this.id_location_zone_2);
        dest.writeString(this.location_zone_2_name);
        dest.writeValue(this.location_zone_2_color);
    }

    protected ResponseLocation(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.barcode = in.readString();
        this.id_location_type = in.readInt();
        this.blockade = in.readInt();
        this.id_location_root = in.readInt();
        this.root_blockade = in.readInt();
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id_location_usage_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.has_descendants = in.readInt();
        this.block_manual_select = in.readInt() == 1;

        this.id_location_zone_1 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location_zone_1_name = in.readString();
        this.location_zone_1_color = (Integer) in.readValue(Integer.class.getClassLoader());

        this.id_location_zone_2 = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location_zone_2_name = in.readString();
        this.location_zone_2_color = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResponseLocation> CREATOR = new Parcelable.Creator<ResponseLocation>() {
        @Override
        public ResponseLocation createFromParcel(Parcel source) {
            return new ResponseLocation(source);
        }

        @Override
        public ResponseLocation[] newArray(int size) {
            return new ResponseLocation[size];
        }
    };
    //endregion
}
