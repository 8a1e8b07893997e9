/*
 * Parcelable description of a field by name, with six boolean flags and six matching int values.
 * Both are public and set directly. writeToParcel writes the name, then the six flags, then the
 * six ints. The Parcel constructor reads them back in that exact order, so both lists must change
 * together.
 */
package si.garleno.moboswms.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomField implements Parcelable
{
    public String  name;
    public boolean visible;
    public boolean editable;
    public boolean obligatory;
    public boolean date_selection;
    public boolean obligatory_date_selection;

    public int name_type;
    public int visible_type;
    public int editable_type;
    public int obligatory_type;
    public int date_selection_type;
    public int obligatory_date_selection_type;

    /**
     * Without a parcel, name is null, every flag is false and every int is 0.
     */
    public CustomField()
    {
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Creator<CustomField> CREATOR = new Creator<CustomField>()
    {
        public CustomField createFromParcel(Parcel source)
        {
            return new CustomField(source);
        }

        public CustomField[] newArray(int size)
        {
            return new CustomField[size];
        }
    };

    /**
     * The int argument is not used.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(name);
        // Parcel has no boolean writer here, so each flag becomes one byte: 1 for true, 0 for
        // false.
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeByte((byte) (editable ? 1 : 0));
        parcel.writeByte((byte) (obligatory ? 1 : 0));
        parcel.writeByte((byte) (date_selection ? 1 : 0));
        parcel.writeByte((byte) (obligatory_date_selection ? 1 : 0));
        // The ints follow all six flag bytes. Inserting a field in only one of the two methods
        // shifts every later read.
        parcel.writeInt(name_type);
        parcel.writeInt(visible_type);
        parcel.writeInt(editable_type);
        parcel.writeInt(obligatory_type);
        parcel.writeInt(date_selection_type);
        parcel.writeInt(obligatory_date_selection_type);
    }

    protected CustomField(Parcel in)
    {
        name = in.readString();
        // Any nonzero byte reads as true. Written values are only ever 0 or 1, so a true flag
        // round-trips as true.
        visible = in.readByte() != 0;
        editable = in.readByte() != 0;
        obligatory = in.readByte() != 0;
        date_selection = in.readByte() != 0;
        obligatory_date_selection = in.readByte() != 0;
        name_type = in.readInt();
        visible_type = in.readInt();
        editable_type = in.readInt();
        obligatory_type = in.readInt();
        date_selection_type = in.readInt();
        obligatory_date_selection_type = in.readInt();
    }
}
