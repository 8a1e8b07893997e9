/*
 * Carries a preset title with its id and insertion time, and converts it to and from an Android
 * Parcel, storing the date as epoch milliseconds.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ResponsePresetTitle implements Parcelable{
    public int id;
    public String title;
    public Date insert_datetime;

    public ResponsePresetTitle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        // -1 marks a missing date
        dest.writeLong(this.insert_datetime != null ? this.insert_datetime.getTime() : -1);
    }

    /**
     * Reads id, title and time in the order they were written; a stored -1 becomes a null date,
     * and any other value, such as 1000, becomes a Date 1000 ms after the epoch.
     */
    protected ResponsePresetTitle(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        long tmpInsert_datetime = in.readLong();
        this.insert_datetime = tmpInsert_datetime == -1 ? null : new Date(tmpInsert_datetime);
    }

    public static final Parcelable.Creator<ResponsePresetTitle> CREATOR = new Parcelable.Creator<ResponsePresetTitle>() {
        @Override
        public ResponsePresetTitle createFromParcel(Parcel source) {
            return new ResponsePresetTitle(source);
        }

        @Override
        public ResponsePresetTitle[] newArray(int size) {
            return new ResponsePresetTitle[size];
        }
    };
}
