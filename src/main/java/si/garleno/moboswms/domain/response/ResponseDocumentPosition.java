/*
 * Holds one document position: the product, expected and scanned amounts, reservation and
 * navigation data, the source warehouse and location, and lists of scans, components and SSCC
 * codes. Parcelable support relies on writeToParcel and the Parcel constructor, reached through
 * CREATOR, handling the same fields in the same order with matching methods. BigDecimal amounts,
 * two Integer detail ids and the nested ProductUnit travel as Java serializables. Other nullable
 * Integers go through writeValue, and booleans, the four Boolean wrappers included, go as single
 * bytes. getID_LOCATION_LNAVIGATED turns the navigation fields into text for display.
 */
package si.garleno.moboswms.domain.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ResponseDocumentPosition implements Parcelable {
    public Integer id;
    public Integer document_position_detail_id;
    public Integer document_position_detail_idt;
    public int document_head_id;
    public int product_id;
    public String product_code;
    public String product_name;
    public String product_default_barcode;
    public String product_category_1_name;
    public String product_category_2_name;
    public String product_comparison_code;
    public int product_type_id;
    public String product_type_short_code;
    public int product_id_status;
    public int product_allowed_quantity_deviation;
    /**
     * Starts false, but the Parcel constructor overwrites it, so this default only holds for
     * positions made with the no-arg constructor.
     */
    public boolean product_is_within_allowed_quantity_deviation = false;
    public BigDecimal sum_amount;
    public BigDecimal unbinded_sum_amount;
    public BigDecimal complete_position_sum_amount;
    public BigDecimal expected_amount;
    public BigDecimal orders_product_sum_expected_amount;
    public BigDecimal orders_product_sum_realised_amount;
    public Integer id_picking_position;
    public String picking_head;
    public String picking_head_customer_code;
    public String picking_head_customer_name;
    public int status_id;
    public Integer id_location_navigated;
    public Integer navigated_location_weight;
    public Integer id_location_best_by_fefo;
    public Integer id_location_navigated_to;
    public String note;
    public String internal_note;
    /**
     * True for positions made with the no-arg constructor; an unparceled position takes whatever
     * value was written.
     */
    public boolean allow_partial = true;
    public boolean virtual_picking_position;
    public boolean agregated;
    public int current_position_detail_id;
    public String current_position_detail_serial;
    public BigDecimal current_position_detail_amount;
    public int product_bookkeeping_type_id;
    public boolean fragile;
    public Integer source_warehouse_id;
    public String source_warehouse_code;
    public String source_warehouse_name;
    public Integer source_location_id;
    public String source_location_code;
    public String source_location_name;
    public boolean stock_is_reservation_capped;
    public BigDecimal stock_reservation_allowed_overshoot_amount;
    public BigDecimal hard_reservation;
    public boolean contains_delegated_details;
    public Integer id_location_usage_type;
    public Boolean location_navigation_disabled;
    public BigDecimal product_amount_in_pack_1;
    public BigDecimal product_amount_in_pack_2;
    public int original_product_id;
    public List<Integer> all_id_document_positions;
    public BigDecimal original_sum_amount;
    public Boolean is_component;
    public Boolean is_original_product_with_components;
    public Boolean is_normal_product;
    public Date insert_dt;
    public List<ResponsePositionDetailScan> scanList;
    public List<ResponseProductComponent> product_component;
    public List<String> sscc;
    public int original_erp_position_number;
    public ProductUnit product_unit;

    /** The product's unit of measure, as the server sends it. */
    public static class ProductUnit implements Serializable {
        /**
         * The only field of the unit. Because ProductUnit implements Serializable, a position
         * parcels it whole with writeSerializable and reads it back as a new object.
         */
        public String unit;
    }

    /**
     * Starts scanList and product_component as empty lists so callers can add to them at once.
     * sscc and all_id_document_positions stay null, and the Parcel constructor may replace the two
     * lists with null.
     */
    public ResponseDocumentPosition() {
        scanList = new ArrayList<>();
        product_component = new ArrayList<>();
    }

    /**
     * The code of the location the picker is sent to (the source location of the navigated
     * stock), or the given text (empty when null) when no location is navigated.
     */
    public String getID_LOCATION_LNAVIGATED(Context context, String noLocationText) {
        // Both the navigated id and the source code must be present. For example, id 12 with code
        // "A-01" returns "A-01", while id 12 with a null code returns noLocationText, or "" when
        // that is null too.
        if (id_location_navigated == null || source_location_code == null)
            return noLocationText == null ? "" : noLocationText;
        return source_location_code;
    }

    public boolean isAgregated() {
        return agregated;
    }

    public void setAgregated(boolean agregated) {
        this.agregated = agregated;
    }

    /**
     * Rebuilds a position from a parcel written by writeToParcel. Each read must match its write
     * in position and method, for example readSerializable for writeSerializable and readValue for
     * writeValue, or every later field is misread.
     */
    protected ResponseDocumentPosition(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        // These two ids were written with writeSerializable, so they come back as deserialized
        // Integers, null included, and must be read the same way.
        document_position_detail_id = (Integer) in.readSerializable();
        document_position_detail_idt = (Integer) in.readSerializable();
        document_head_id = in.readInt();
        product_id = in.readInt();
        product_code = in.readString();
        product_name = in.readString();
        product_default_barcode = in.readString();
        product_category_1_name = in.readString();
        product_category_2_name = in.readString();
        product_comparison_code = in.readString();
        product_type_id = in.readInt();
        product_type_short_code = in.readString();
        product_id_status = in.readInt();
        product_allowed_quantity_deviation = in.readInt();
        product_is_within_allowed_quantity_deviation = in.readByte() != 0;
        // BigDecimal amounts travel as serializables, which keeps scale and lets null pass; for
        // example 1.50 comes back as 1.50, not 1.5.
        sum_amount = (BigDecimal) in.readSerializable();
        unbinded_sum_amount = (BigDecimal) in.readSerializable();
        complete_position_sum_amount = (BigDecimal) in.readSerializable();
        expected_amount = (BigDecimal) in.readSerializable();
        orders_product_sum_expected_amount = (BigDecimal) in.readSerializable();
        orders_product_sum_realised_amount = (BigDecimal) in.readSerializable();
        id_picking_position = (Integer) in.readValue(Integer.class.getClassLoader());
        picking_head = in.readString();
        picking_head_customer_code = in.readString();
        picking_head_customer_name = in.readString();
        status_id = in.readInt();
        id_location_navigated = (Integer) in.readValue(Integer.class.getClassLoader());
        navigated_location_weight = (Integer) in.readValue(Integer.class.getClassLoader());
        id_location_best_by_fefo = (Integer) in.readValue(Integer.class.getClassLoader());
        id_location_navigated_to = (Integer) in.readValue(Integer.class.getClassLoader());
        note = in.readString();
        internal_note = in.readString();
        allow_partial = in.readByte() != 0;
        virtual_picking_position = in.readByte() != 0;
        agregated = in.readByte() != 0;
        current_position_detail_id = in.readInt();
        current_position_detail_serial = in.readString();
        current_position_detail_amount = (BigDecimal) in.readSerializable();
        product_bookkeeping_type_id = in.readInt();
        fragile = in.readByte() != 0;
        source_warehouse_id = (Integer) in.readValue(Integer.class.getClassLoader());
        source_warehouse_code = in.readString();
        source_warehouse_name = in.readString();
        source_location_id = (Integer) in.readValue(Integer.class.getClassLoader());
        source_location_code = in.readString();
        source_location_name = in.readString();
        stock_is_reservation_capped = in.readByte() != 0;
        stock_reservation_allowed_overshoot_amount = (BigDecimal) in.readSerializable();
        hard_reservation = (BigDecimal) in.readSerializable();
        contains_delegated_details = in.readByte() != 0;
        id_location_usage_type = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the byte back as a Boolean that is never null. A field that was null before
        // parceling arrives as false, so code that tells null apart from false sees a different
        // value after a round trip. The same holds for the three flags read below.
        location_navigation_disabled = (Boolean) (in.readByte() != 0);
        product_amount_in_pack_1 = (BigDecimal) in.readSerializable();
        product_amount_in_pack_2 = (BigDecimal) in.readSerializable();
        original_product_id = in.readInt();
        original_sum_amount = (BigDecimal) in.readSerializable();
        is_component = (Boolean) (in.readByte() != 0);
        is_original_product_with_components = (Boolean) (in.readByte() != 0);
        is_normal_product = (Boolean) (in.readByte() != 0);
        // -1 was written for a null insert_dt, so it is turned back into null.
        long tmpInsert_dt = in.readLong();
        insert_dt = tmpInsert_dt == -1 ? null : new Date(tmpInsert_dt);
        // Reads the Integer list written by writeList using the Integer class loader; a null list
        // comes back as null.
        all_id_document_positions = in.readArrayList(Integer.class.getClassLoader());
        // A null list written by writeTypedList comes back null here, so scanList and
        // product_component can be null after unparceling even though the no-arg constructor sets
        // them to empty lists.
        scanList = in.createTypedArrayList(ResponsePositionDetailScan.CREATOR);
        product_component = in.createTypedArrayList(ResponseProductComponent.CREATOR);
        sscc = in.createStringArrayList();
        original_erp_position_number = in.readInt();
        // Deserialized from the bytes written by writeSerializable; a null unit stays null.
        product_unit = (ProductUnit) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        // Written as serializables, not with writeValue, so the constructor has to use
        // readSerializable for these two ids.
        dest.writeSerializable(document_position_detail_id);
        dest.writeSerializable(document_position_detail_idt);
        dest.writeInt(document_head_id);
        dest.writeInt(product_id);
        dest.writeString(product_code);
        dest.writeString(product_name);
        dest.writeString(product_default_barcode);
        dest.writeString(product_category_1_name);
        dest.writeString(product_category_2_name);
        dest.writeString(product_comparison_code);
        dest.writeInt(product_type_id);
        dest.writeString(product_type_short_code);
        dest.writeInt(product_id_status);
        dest.writeInt(product_allowed_quantity_deviation);
        dest.writeByte((byte) (product_is_within_allowed_quantity_deviation ? 1 : 0));
        dest.writeSerializable(sum_amount);
        dest.writeSerializable(unbinded_sum_amount);
        dest.writeSerializable(complete_position_sum_amount);
        dest.writeSerializable(expected_amount);
        dest.writeSerializable(orders_product_sum_expected_amount);
        dest.writeSerializable(orders_product_sum_realised_amount);
        dest.writeValue(id_picking_position);
        dest.writeString(picking_head);
        dest.writeString(picking_head_customer_code);
        dest.writeString(picking_head_customer_name);
        dest.writeInt(status_id);
        dest.writeValue(id_location_navigated);
        dest.writeValue(navigated_location_weight);
        dest.writeValue(id_location_best_by_fefo);
        dest.writeValue(id_location_navigated_to);
        dest.writeString(note);
        dest.writeString(internal_note);
        dest.writeByte((byte) (allow_partial ? 1 : 0));
        dest.writeByte((byte) (virtual_picking_position ? 1 : 0));
        dest.writeByte((byte) (agregated ? 1 : 0));
        dest.writeInt(current_position_detail_id);
        dest.writeString(current_position_detail_serial);
        dest.writeSerializable(current_position_detail_amount);
        dest.writeInt(product_bookkeeping_type_id);
        dest.writeByte((byte) (fragile ? 1 : 0));
        dest.writeValue(source_warehouse_id);
        dest.writeString(source_warehouse_code);
        dest.writeString(source_warehouse_name);
        dest.writeValue(source_location_id);
        dest.writeString(source_location_code);
        dest.writeString(source_location_name);
        dest.writeByte((byte) (stock_is_reservation_capped ? 1 : 0));
        dest.writeSerializable(stock_reservation_allowed_overshoot_amount);
        dest.writeSerializable(hard_reservation);
        dest.writeByte((byte) (contains_delegated_details ? 1 : 0));
        dest.writeValue(id_location_usage_type);
        // This flag and the three Boolean flags below are written as one byte each; null is
        // written as false.
        dest.writeByte((byte) (Boolean.TRUE.equals(location_navigation_disabled) ? 1 : 0));
        dest.writeSerializable(product_amount_in_pack_1);
        dest.writeSerializable(product_amount_in_pack_2);
        dest.writeInt(original_product_id);
        dest.writeSerializable(original_sum_amount);
        dest.writeByte((byte) (Boolean.TRUE.equals(is_component) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(is_original_product_with_components) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(is_normal_product) ? 1 : 0));
        // -1 marks a null insert_dt, matching the check in the Parcel constructor.
        dest.writeLong(insert_dt != null ? insert_dt.getTime() : -1L);
        // writeList writes each element as a tagged value, so a null list or null elements pass
        // through.
        dest.writeList(all_id_document_positions);
        // Each element is written through its own writeToParcel; the reading side rebuilds them
        // with ResponsePositionDetailScan.CREATOR and ResponseProductComponent.CREATOR, so the
        // write order of the two lists must stay as it is.
        dest.writeTypedList(scanList);
        dest.writeTypedList(product_component);
        dest.writeStringList(sscc);
        dest.writeInt(original_erp_position_number);
        // Must stay the last write, because the constructor reads product_unit last.
        dest.writeSerializable(product_unit);
    }

    /**
     * Android uses this creator to rebuild positions, and arrays of them, from parcels; the field
     * has to stay public static final and be named CREATOR.
     */
    public static final Parcelable.Creator<ResponseDocumentPosition> CREATOR = new Parcelable.Creator<ResponseDocumentPosition>() {
        @Override
        public ResponseDocumentPosition createFromParcel(Parcel source) {
            return new ResponseDocumentPosition(source);
        }

        @Override
        public ResponseDocumentPosition[] newArray(int size) {
            return new ResponseDocumentPosition[size];
        }
    };
}
