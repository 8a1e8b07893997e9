/*
 * Holds one worker: id, full name, pin, lock setting, disabled flag, group name, group permissions
 * and an error flag. The object can be passed between Android components as a Parcelable. Only id,
 * name, pin, lock setting and disabled flag are parceled. Group name, permissions and blx_error
 * are not written, so a copy rebuilt from a Parcel has null, null and false for them.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseWorker implements Parcelable {

    private int id_user;
    private String full_name;
    private String pin;
    private int user_lock_setting;
    /**
     * Kept as an int, not a boolean, and passed through unchanged by the accessors.
     */
    private int is_disabled;
    private String worker_group_name;
    /**
     * Has no default, so it is null until setPermissions is called. It is also null on any copy
     * rebuilt from a Parcel.
     */
    private List<ResponseWorkerGroupPermission> permissions;

    /**
     * Held only in memory. It is not parceled, so it is reset to false on unparceling.
     */
    private boolean blx_error;

    public List<ResponseWorkerGroupPermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<ResponseWorkerGroupPermission> permissions) {
        this.permissions = permissions;
    }

    public int getId_user() {
        return id_user;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getWorker_group_name() {
        return worker_group_name;
    }

    public void setWorker_group_name(String worker_group_name) {
        this.worker_group_name = worker_group_name;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getUser_lock_setting() {
        return user_lock_setting;
    }

    public void setUser_lock_setting(int user_lock_setting) {
        this.user_lock_setting = user_lock_setting;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }

    /**
     * Writes the five parceled fields. Fields added here must be read at the same position in the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_user);
        dest.writeString(this.full_name);
        dest.writeString(this.pin);
        dest.writeInt(this.user_lock_setting);
        dest.writeInt(this.is_disabled);
    }

    public ResponseWorker() {
    }

    /**
     * Reads the five fields in writeToParcel's order. Fields not read here keep their Java
     * defaults.
     */
    protected ResponseWorker(Parcel in) {
        this.id_user = in.readInt();
        this.full_name = in.readString();
        this.pin = in.readString();
        this.user_lock_setting = in.readInt();
        this.is_disabled = in.readInt();
    }

    public static final Creator<ResponseWorker> CREATOR = new Creator<ResponseWorker>() {
        @Override
        public ResponseWorker createFromParcel(Parcel source) {
            return new ResponseWorker(source);
        }

        @Override
        public ResponseWorker[] newArray(int size) {
            return new ResponseWorker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isBlx_error() {
        return blx_error;
    }

    public void setBlx_error(boolean blx_error) {
        this.blx_error = blx_error;
    }
}
