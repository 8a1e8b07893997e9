/*
 * Describes one selectable database connection: its id, route id, name, last change time and
 * number of open documents, all held as strings exactly as received. It is Parcelable, and the
 * write and read steps go through the five strings in the same order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseMultiDbConn implements Parcelable {
    public String Id;
    public String RouteId;
    public String Name;
    public String LastChangeTime;
    public String NumOfOpenDocuments;

    //region Parcelable
    public ResponseMultiDbConn() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so any of these fields may be
        // missing without breaking the round trip.
        dest.writeString(this.Id);
        dest.writeString(this.RouteId);
        dest.writeString(this.Name);
        dest.writeString(this.LastChangeTime);
        dest.writeString(this.NumOfOpenDocuments);
    }

    protected ResponseMultiDbConn(Parcel in) {
        this.Id = in.readString();
        this.RouteId = in.readString();
        this.Name = in.readString();
        this.LastChangeTime = in.readString();
        this.NumOfOpenDocuments = in.readString();
    }

    public static final Parcelable.Creator<ResponseMultiDbConn> CREATOR = new Parcelable.Creator<ResponseMultiDbConn>() {
        @Override
        public ResponseMultiDbConn createFromParcel(Parcel source) {
            return new ResponseMultiDbConn(source);
        }

        @Override
        public ResponseMultiDbConn[] newArray(int size) {
            return new ResponseMultiDbConn[size];
        }
    };
    //endregion
}
