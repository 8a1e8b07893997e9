/*
 * Holds the header of one document as public mutable fields covering the customer, payer and
 * delivery address, the from and to locations, status, picking, printing and package data. It
 * implements Parcelable so a head can pass between Android components. writeToParcel writes every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Nullable Integers use writeValue/readValue, booleans travel as single bytes,
 * and dates travel as epoch milliseconds with -1 standing for null. The other methods turn fields
 * into display values: a localized production type label, a formatted insert date, a status colour
 * resource and a View visibility.
 */
package si.garleno.moboswms.domain.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.request.RequestSsccData;

public class ResponseDocumentHead implements Parcelable {
    public int id;
    public String document_wms_head;
    public String erp_head_number;
    public String customer_name;
    public String customer_address;
    public String customer_city;
    public String customer_postal_code;
    public String customer_country;
    public String customer_country_code;
    public Integer customer_id;
    public String customer_payer_name;
    public String customer_payer_address;
    public String customer_payer_city;
    public String customer_payer_postal_code;
    public String customer_payer_country;
    public String customer_payer_country_code;
    public Integer customer_payer_id;
    public String delivery_customer_name;
    public String delivery_customer_address;
    public String delivery_customer_city;
    public String delivery_customer_postal_code;
    public String delivery_customer_country_code;
    public String delivery_customer_country;
    public String delivery_note;
    public Integer delivery_customer_id;
    public Integer location_from_id;
    public Integer location_to_id;
    public String location_from_name;
    public String location_to_name;
    public String location_from_barcode;
    public String location_to_barcode;
    public boolean location_from_has_descendants;
    public boolean location_to_has_descendants;
    public Integer document_erp_setting_id;
    public String document_lock_user;
    public Integer has_positions;
    public int id_status;
    public String insertWorkerName;
    public Date insertDt;
    public String closeWorkerName;
    public Date closeDt;
    public String pickingErpHead;
    public String pickingPredeterminedErpHead;
    public int pickingDocumentType;
    public Integer location_from_blockade;
    public Integer location_to_blockade;
    public String payment_method_name;
    public String document_sum_amount;
    /**
     * Starts at -1 so a head made with the no-arg constructor has no production type;
     * getProductionType shows anything outside 1 to 3, -1 included, as an empty string.
     */
    public int production_type = -1;
    public String note;
    public String internal_note;
    public String custom_field_1;
    public String custom_field_2;
    public Integer id_document_type;
    public Integer route_plan_id;
    public Integer route_plan_id_worker;
    public Integer number_of_packages;
    public Integer number_of_expected_packages;
    public Integer delivery_order;
    /**
     * Left null by the no-arg constructor; it travels through the parcel as a typed list, so
     * RequestSsccData has to supply a CREATOR for the reading side.
     */
    public List<RequestSsccData> sscc_list;
    public boolean print_wms;
    public boolean print_erp;
    public boolean print_declaration_label;
    public Integer erp_color;
    public String courier_package_number;
    public String document_name;

    /**
     * For code that fills the public fields afterwards; every field keeps its Java default except
     * production_type, which starts at -1.
     */
    public ResponseDocumentHead() {
    }

    /**
     * Rebuilds a head from a parcel written by writeToParcel. Each read must match its write in
     * position and kind: readInt for writeInt, readValue for writeValue, readByte for writeByte.
     * Adding, removing or reordering a field on only one side shifts every later read and gives
     * wrong values or a failed read.
     */
    protected ResponseDocumentHead(Parcel in) {
        id = in.readInt();
        document_wms_head = in.readString();
        erp_head_number = in.readString();
        customer_name = in.readString();
        customer_address = in.readString();
        customer_city = in.readString();
        customer_postal_code = in.readString();
        customer_country = in.readString();
        customer_country_code = in.readString();
        // readValue restores the Integer written by writeValue, null included; a plain readInt
        // would not line up, because writeValue also writes a type tag.
        customer_id = (Integer) in.readValue(Integer.class.getClassLoader());
        customer_payer_name = in.readString();
        customer_payer_address = in.readString();
        customer_payer_city = in.readString();
        customer_payer_postal_code = in.readString();
        customer_payer_country = in.readString();
        customer_payer_country_code = in.readString();
        customer_payer_id = (Integer) in.readValue(Integer.class.getClassLoader());
        delivery_customer_name = in.readString();
        delivery_customer_address = in.readString();
        delivery_customer_city = in.readString();
        delivery_customer_postal_code = in.readString();
        delivery_customer_country_code = in.readString();
        delivery_customer_country = in.readString();
        delivery_note = in.readString();
        delivery_customer_id = (Integer) in.readValue(Integer.class.getClassLoader());
        location_from_id = (Integer) in.readValue(Integer.class.getClassLoader());
        location_to_id = (Integer) in.readValue(Integer.class.getClassLoader());
        location_from_name = in.readString();
        location_to_name = in.readString();
        location_from_barcode = in.readString();
        location_to_barcode = in.readString();
        // Booleans travel as one byte: any non-zero byte reads as true, and writeToParcel only
        // writes 0 or 1.
        location_from_has_descendants = in.readByte() != 0;
        location_to_has_descendants = in.readByte() != 0;
        document_erp_setting_id = (Integer) in.readValue(Integer.class.getClassLoader());
        document_lock_user = in.readString();
        has_positions = (Integer) in.readValue(Integer.class.getClassLoader());
        id_status = in.readInt();
        insertWorkerName = in.readString();
        // Dates were written as getTime() or -1 for null, so -1 is turned back into null instead
        // of into a Date.
        long tmpInsertDt = in.readLong();
        insertDt = tmpInsertDt == -1 ? null : new Date(tmpInsertDt);
        closeWorkerName = in.readString();
        long tmpCloseDt = in.readLong();
        closeDt = tmpCloseDt == -1 ? null : new Date(tmpCloseDt);
        pickingErpHead = in.readString();
        pickingPredeterminedErpHead = in.readString();
        pickingDocumentType = in.readInt();
        location_from_blockade = (Integer) in.readValue(Integer.class.getClassLoader());
        location_to_blockade = (Integer) in.readValue(Integer.class.getClassLoader());
        payment_method_name = in.readString();
        document_sum_amount = in.readString();
        production_type = in.readInt();
        note = in.readString();
        internal_note = in.readString();
        custom_field_1 = in.readString();
        custom_field_2 = in.readString();
        id_document_type = (Integer) in.readValue(Integer.class.getClassLoader());
        route_plan_id = (Integer) in.readValue(Integer.class.getClassLoader());
        route_plan_id_worker = (Integer) in.readValue(Integer.class.getClassLoader());
        number_of_packages = (Integer) in.readValue(Integer.class.getClassLoader());
        number_of_expected_packages = (Integer) in.readValue(Integer.class.getClassLoader());
        delivery_order = (Integer) in.readValue(Integer.class.getClassLoader());
        // Gives null when a null list was written, so a head without an sscc_list still has none
        // after unparceling.
        sscc_list = in.createTypedArrayList(RequestSsccData.CREATOR);
        print_wms = in.readByte() != 0;
        print_erp = in.readByte() != 0;
        print_declaration_label = in.readByte() != 0;
        erp_color = (Integer) in.readValue(Integer.class.getClassLoader());
        courier_package_number = in.readString();
        document_name = in.readString();
    }

    /**
     * Maps production_type to a localized label: 1 gives the issue label, 2 the receive label and
     * 3 the receive-excess label. For example, the default -1 or an unexpected 7 falls through to
     * an empty string, never null.
     */
    public String getProductionType(Context context) {
        switch (production_type) {
            case 1:
                return context.getString(R.string.simple_production_type_selector_issue);
            case 2:
                return context.getString(R.string.simple_production_type_selector_receive);
            case 3:
                return context.getString(R.string.simple_production_type_selector_receive_excess);
            default:
                return "";
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(document_wms_head);
        dest.writeString(erp_head_number);
        dest.writeString(customer_name);
        dest.writeString(customer_address);
        dest.writeString(customer_city);
        dest.writeString(customer_postal_code);
        dest.writeString(customer_country);
        dest.writeString(customer_country_code);
        dest.writeValue(customer_id);
        dest.writeString(customer_payer_name);
        dest.writeString(customer_payer_address);
        dest.writeString(customer_payer_city);
        dest.writeString(customer_payer_postal_code);
        dest.writeString(customer_payer_country);
        dest.writeString(customer_payer_country_code);
        dest.writeValue(customer_payer_id);
        dest.writeString(delivery_customer_name);
        dest.writeString(delivery_customer_address);
        dest.writeString(delivery_customer_city);
        dest.writeString(delivery_customer_postal_code);
        dest.writeString(delivery_customer_country_code);
        dest.writeString(delivery_customer_country);
        dest.writeString(delivery_note);
        dest.writeValue(delivery_customer_id);
        dest.writeValue(location_from_id);
        dest.writeValue(location_to_id);
        dest.writeString(location_from_name);
        dest.writeString(location_to_name);
        dest.writeString(location_from_barcode);
        dest.writeString(location_to_barcode);
        dest.writeByte((byte) (location_from_has_descendants ? 1 : 0));
        dest.writeByte((byte) (location_to_has_descendants ? 1 : 0));
        dest.writeValue(document_erp_setting_id);
        dest.writeString(document_lock_user);
        dest.writeValue(has_positions);
        dest.writeInt(id_status);
        dest.writeString(insertWorkerName);
        // A null date is written as -1, the value the constructor turns back into null.
        dest.writeLong(insertDt != null ? insertDt.getTime() : -1L);
        dest.writeString(closeWorkerName);
        dest.writeLong(closeDt != null ? closeDt.getTime() : -1L);
        dest.writeString(pickingErpHead);
        dest.writeString(pickingPredeterminedErpHead);
        dest.writeInt(pickingDocumentType);
        dest.writeValue(location_from_blockade);
        dest.writeValue(location_to_blockade);
        dest.writeString(payment_method_name);
        dest.writeString(document_sum_amount);
        dest.writeInt(production_type);
        dest.writeString(note);
        dest.writeString(internal_note);
        dest.writeString(custom_field_1);
        dest.writeString(custom_field_2);
        dest.writeValue(id_document_type);
        dest.writeValue(route_plan_id);
        dest.writeValue(route_plan_id_worker);
        dest.writeValue(number_of_packages);
        dest.writeValue(number_of_expected_packages);
        dest.writeValue(delivery_order);
        // Each RequestSsccData is written through its own writeToParcel; a null list is written as
        // a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(sscc_list);
        dest.writeByte((byte) (print_wms ? 1 : 0));
        dest.writeByte((byte) (print_erp ? 1 : 0));
        dest.writeByte((byte) (print_declaration_label ? 1 : 0));
        dest.writeValue(erp_color);
        dest.writeString(courier_package_number);
        dest.writeString(document_name);
    }

    /**
     * Android uses this creator to rebuild heads, or arrays of them, from a parcel; the field has
     * to stay public static final and be named CREATOR.
     */
    public static final Parcelable.Creator<ResponseDocumentHead> CREATOR = new Parcelable.Creator<ResponseDocumentHead>() {
        @Override
        public ResponseDocumentHead createFromParcel(Parcel source) {
            return new ResponseDocumentHead(source);
        }

        @Override
        public ResponseDocumentHead[] newArray(int size) {
            return new ResponseDocumentHead[size];
        }
    };

    /**
     * insertDt must be non-null, because SimpleDateFormat.format throws on a null Date. A new
     * formatter is built on every call, so month names follow the default locale at the time of
     * the call.
     */
    public String getInsertDate() {
        return new SimpleDateFormat("MMM d, yyyy H:mm aa").format(insertDt);
    }

    /**
     * Despite the name, nothing is set: it returns a colour resource id picked from id_status.
     * ACTIVE gives blue and CLOSED gives light green; every other status, unknown values included,
     * falls back to red.
     */
    public int setTextColor() {
        int color = R.color.default_red;
        if (id_status == IFC.DocumentStatus.ACTIVE) {
            color = R.color.default_blue;
        } else if (id_status == IFC.DocumentStatus.CLOSED) {
            color = R.color.default_light_green;
        }
        return color;
    }

    /**
     * Returns View.VISIBLE for text with at least one character and View.GONE for null or empty
     * text; for example " " is visible while "" is gone.
     */
    public int setVisibility(String value) {
        return value != null && !value.isEmpty() ? View.VISIBLE : View.GONE;
    }
}
