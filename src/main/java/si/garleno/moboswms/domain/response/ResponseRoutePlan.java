/*
 * Describes a route plan with its route, date text, worker, truck, package count, status and
 * emptiness flag. It parcels these for Android and derives a display date and a status color
 * resource.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;

public class ResponseRoutePlan implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_route_plan);
        dest.writeString(this.route_name);
        dest.writeString(this.route_date);
        dest.writeInt(this.id_worker);
        dest.writeString(this.worker_name);
        dest.writeInt(this.id_truck);
        dest.writeString(this.truck_name);
        dest.writeString(this.truck_registry_number);
        dest.writeInt(this.number_of_packages);
        // A null is_empty is written as 0, so after reading it comes back as false, never null.
        dest.writeByte((byte) (Boolean.TRUE.equals(this.is_empty) ? 1 : 0));
        // id_status is written after the flag even though it is declared before it; the
        // constructor keeps this same order.
        dest.writeInt(this.id_status);
    }

    public static final Parcelable.Creator<ResponseRoutePlan> CREATOR = new Parcelable.Creator<ResponseRoutePlan>() {
        @Override
        public ResponseRoutePlan createFromParcel(Parcel source) {
            return new ResponseRoutePlan(source);
        }

        @Override
        public ResponseRoutePlan[] newArray(int size) {
            return new ResponseRoutePlan[size];
        }
    };

    public int id_route_plan;
    public String route_name;
    public String route_date;
    public int id_worker;
    public String worker_name;
    public int id_truck;
    public String truck_name;
    public String truck_registry_number;
    public int number_of_packages;
    public int id_status;
    public Boolean is_empty;

    public ResponseRoutePlan() {
    }

    protected ResponseRoutePlan(Parcel in) {
        this.id_route_plan = in.readInt();
        this.route_name = in.readString();
        this.route_date = in.readString();
        this.id_worker = in.readInt();
        this.worker_name = in.readString();
        this.id_truck = in.readInt();
        this.truck_name = in.readString();
        this.truck_registry_number = in.readString();
        this.number_of_packages = in.readInt();
        // Any non-zero byte reads as Boolean.TRUE.
        this.is_empty = in.readByte() != 0;
        this.id_status = in.readInt();
    }

    /**
     * Parses route_date as yyyy-MM-dd HH:mm:ss in US form and reformats it as the device locale's
     * short date, dropping the time; text that fails to parse gives an empty string after the
     * stack trace is printed.
     */
    public String GetRouteDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = sdf.parse(route_date);
            return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns a color resource id, not a color value: blue for a route plan still being made,
     * light green for a prepared one, and red for any other status.
     */
    public int setTextColor() {
        if (id_status == IFC.RoutePlanStatus.IN_MAKING_ROUTE_PLAN) {
            return R.color.default_blue;
        } else if (id_status == IFC.RoutePlanStatus.PREPARED_ROUTE_PLAN) {
            return R.color.default_light_green;
        } else {
            return R.color.default_red;
        }
    }


}
