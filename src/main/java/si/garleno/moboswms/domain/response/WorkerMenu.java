/*
 * Describes one menu entry shown to a worker: its id, ERP document type text, title, document type
 * id, colour, optional picking setting id, count of files in the waiting room and count of active
 * orders. Every field is parceled, and writeToParcel and the Parcel constructor share one order.
 * Nullable Integer fields go through writeValue and readValue, so null survives a round trip.
 * getActive_orders_count hides a null count behind zero.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkerMenu implements Parcelable {

    private int id_worker_menu;
    private String erpDocumentType;
    private String title;
    private int id_document_type;
    /**
     * A boxed Integer so a missing colour stays null.
     */
    private Integer worker_menu_color;
    /**
     * Public and boxed, with a getter but no setter, so it is assigned directly or by unparceling.
     */
    public Integer id_picking_erp_setting;
    /**
     * A primitive int that defaults to 0 when the count is never set.
     */
    private int files_in_waiting_room;

    private Integer active_orders_count;
    /**
     * A null count reads as 0, for example before any count arrives. The setter can still store
     * null, and null is what gets parceled.
     */
    public Integer getActive_orders_count() {
        return active_orders_count == null ? 0 : active_orders_count;
    }
    public void setActive_orders_count(Integer active_orders_count) {
        this.active_orders_count = active_orders_count;
    }

    public WorkerMenu() {
    }

    public int getId_worker_menu() {
        return id_worker_menu;
    }

    public void setId_worker_menu(int id_worker_menu) {
        this.id_worker_menu = id_worker_menu;
    }

    public String getErpDocumentType() {
        return erpDocumentType;
    }

    /**
     * Returns null when no picking setting is linked.
     */
    public Integer getId_picking_erp_setting() {
        return id_picking_erp_setting;
    }

    public void setErpDocumentType(String erpDocumentType) {
        this.erpDocumentType = erpDocumentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId_document_type() {
        return id_document_type;
    }

    public void setId_document_type(int id_document_type) {
        this.id_document_type = id_document_type;
    }

    public Integer getWorker_menu_color() {
        return worker_menu_color;
    }

    public void setWorker_menu_color(Integer worker_menu_color) {
        this.worker_menu_color = worker_menu_color;
    }

    //--------------------------------------------------------------
    // file in temporary storage - waiting room
    //

    public int getNumberOfFilesInWaitingRoom() {
        return files_in_waiting_room;
    }

    /**
     * Stores the number of files held in the waiting room for this menu entry.
     */
    public void setNumberOfFilesInWaitingRoom(int numberOfFiles) {
        this.files_in_waiting_room = numberOfFiles;
    }


    //--------------------------------------------------------------
    // parcelable
    //

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The picking setting id is written before the colour, unlike the field declarations. The
     * Parcel constructor follows this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id_worker_menu);
        dest.writeString(this.erpDocumentType);
        dest.writeString(this.title);
        dest.writeInt(this.id_document_type);
        // writeValue keeps a null setting id, colour or order count as null.
        dest.writeValue(this.id_picking_erp_setting);
        dest.writeValue(this.worker_menu_color);
        dest.writeInt(this.files_in_waiting_room);
        dest.writeValue(this.active_orders_count);
    }

    /**
     * Reads fields in writeToParcel's order. A field added to one method must be added at the same
     * position in the other.
     */
    protected WorkerMenu(Parcel in) {
        this.id_worker_menu = in.readInt();
        this.erpDocumentType = in.readString();
        this.title = in.readString();
        this.id_document_type = in.readInt();
        this.id_picking_erp_setting = (Integer) in.readValue(Integer.class.getClassLoader());
        this.worker_menu_color = (Integer) in.readValue(Integer.class.getClassLoader());
        this.files_in_waiting_room = in.readInt();
        this.active_orders_count = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<WorkerMenu> CREATOR = new Creator<WorkerMenu>() {
        @Override
        public WorkerMenu createFromParcel(Parcel source) {
            return new WorkerMenu(source);
        }

        @Override
        public WorkerMenu[] newArray(int size) {
            return new WorkerMenu[size];
        }
    };
}
