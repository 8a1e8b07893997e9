/*
 * Holds one GS1 parser setting: an application identifier, its name and whether it is active. It
 * is Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same order: string, string, byte.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseGS1ParserAiSetting implements Parcelable {
    private String Ai;
    private String Name;
    /**
     * A primitive, so an object built without a value reads as inactive.
     */
    private boolean Active;

    public String getAi() {
        return Ai;
    }

    public void setAi(String ai) {
        Ai = ai;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean getActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.Ai);
        parcel.writeString(this.Name);
        parcel.writeByte((byte) (this.Active ? 1 : 0)); // Convert boolean to byte
    }

    /**
     * Reads fields in the order writeToParcel wrote them; reordering either side shifts every
     * later value. Any nonzero byte counts as active.
     */
    protected ResponseGS1ParserAiSetting(Parcel in) {
        this.Ai = in.readString();
        this.Name = in.readString();
        this.Active = in.readByte() != 0; // Convert byte to boolean
    }

    /**
     * Android looks up this field by name to rebuild instances. newArray only allocates, so its
     * slots start null.
     */
    public static final Creator<ResponseGS1ParserAiSetting> CREATOR = new Creator<ResponseGS1ParserAiSetting>() {
        @Override
        public ResponseGS1ParserAiSetting createFromParcel(Parcel in) {
            return new ResponseGS1ParserAiSetting(in);
        }

        @Override
        public ResponseGS1ParserAiSetting[] newArray(int size) {
            return new ResponseGS1ParserAiSetting[size];
        }
    };
}
