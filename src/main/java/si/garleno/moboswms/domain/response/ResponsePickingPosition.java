/*
 * Models one position of a picking document received in a response, and carries it between Android
 * components as a Parcelable. A position can be built empty, from a domain PickingPosition that
 * supplies part of the fields, or from a Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order and use matching write and read calls for each field. Boxed Boolean
 * flags are written as single bytes, so a flag that was null comes back as false after a round
 * trip.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.domain.PickingPosition;

public class ResponsePickingPosition implements Parcelable {

	public Integer id;
	public Integer document_position_detail_id;
	public Integer document_position_detail_idt;
	public Integer picking_position_detail_idt;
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
	public BigDecimal sum_amount;
	public BigDecimal unbinded_sum_amount;
	public BigDecimal complete_position_sum_amount;
	public BigDecimal expected_amount;
	public BigDecimal orders_product_sum_expected_amount;
	public BigDecimal orders_product_sum_realised_amount;
	public Integer id_picking_position;
	public String picking_head;
	public int status_id;
	public Integer id_location_navigated;
	public Integer navigated_location_weight;
	public Integer id_location_best_by_fefo;
	public Integer id_location_navigated_to;
	public String note;
	public String internal_note;
	/**
	 * The field initializer runs for every constructor, so this is true unless the Parcel
	 * constructor reads a different value. The PickingPosition constructor does not set it, so it
	 * stays true there.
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
	public Integer destination_location_id;
	public String destination_location_code;
	public String destination_location_name;
	public boolean stock_is_reservation_capped;
	public BigDecimal stock_reservation_allowed_overshoot_amount;
	public BigDecimal hard_reservation;
	public boolean contains_delegated_details;
	public Integer id_location_usage_type;
	public Boolean location_navigation_disabled;

	public BigDecimal product_amount_in_pack_1;
	public BigDecimal product_amount_in_pack_2;

	public int original_product_id;
	public BigDecimal original_sum_amount;

	public Boolean is_component;
	public Boolean is_original_product_with_components;
	public Boolean is_normal_product;

	// Position number as on the original ERP document
	public int original_erp_position_number;
	public List<String> sscc;
	public List<ResponsePositionDetailScan> scanList;

	public List<ResponseProductComponent> product_component;

	/**
	 * Starts the scan and component lists empty so callers can add to them directly. sscc stays
	 * null.
	 */
	public ResponsePickingPosition(){
		this.scanList = new ArrayList<>();
		this.product_component = new ArrayList<>();
	}

	/**
	 * Copies the fields that PickingPosition exposes. If the argument is null, every field keeps
	 * its default and both lists stay null, unlike with the no-argument constructor.
	 */
	public ResponsePickingPosition(PickingPosition pickingPosition){
		if(pickingPosition != null){
			this.id = pickingPosition.getId();
			this.id_picking_position = pickingPosition.getPickingPositionId();
			this.picking_head = pickingPosition.getPickingHead();
			this.expected_amount = pickingPosition.getExpectedAmount();
			this.sum_amount = pickingPosition.getSumAmount();
			this.unbinded_sum_amount = pickingPosition.getUnbindedSumAmount();
			this.product_id = pickingPosition.getProductId();
			this.product_code = pickingPosition.getProductCode();
			this.product_type_id = pickingPosition.getIdProductType();
			this.product_id_status = pickingPosition.getProductIdStatus();
			this.id_location_navigated = pickingPosition.getIdLocationNavigated();
			this.id_location_navigated_to = pickingPosition.getIdLocationNavigatedTo();
			this.note = pickingPosition.getNote();
			this.internal_note = pickingPosition.getInternalNote();
			this.virtual_picking_position = pickingPosition.getVirtualPickingPosition();
			this.orders_product_sum_expected_amount = pickingPosition.getOrdersProductSumExpectedAmount();
			this.orders_product_sum_realised_amount = pickingPosition.getOrdersProductSumRealisedAmount();
			this.complete_position_sum_amount = pickingPosition.getCompletePositionSumAmount();
			this.product_bookkeeping_type_id = pickingPosition.getIdBookkeepingType();
			this.hard_reservation = pickingPosition.getHardReservation();
			this.contains_delegated_details = pickingPosition.isContainsDelegatedDetails();
			this.id_location_usage_type = pickingPosition.getIdLocationUsageType();
			this.scanList = pickingPosition.getScanList();
			this.source_warehouse_id = pickingPosition.getIdSourceWarehouse();
			// Source and destination location ids come from the same getters as
			// id_location_navigated and id_location_navigated_to.
			this.source_location_id = pickingPosition.getIdLocationNavigated();
			this.destination_location_id = pickingPosition.getIdLocationNavigatedTo();
		}
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Each field needs the reader that matches
	 * its writer: readValue for writeValue, readSerializable for writeSerializable, readInt for
	 * writeInt, readByte for writeByte. Otherwise the stream goes out of step.
	 */
	protected ResponsePickingPosition(Parcel in) {
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		// These three ids were written with writeSerializable, so they come back as Serializable
		// and are cast. A null value survives.
		document_position_detail_id = (Integer) in.readSerializable();
		document_position_detail_idt = (Integer) in.readSerializable();
		picking_position_detail_idt = (Integer) in.readSerializable();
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

		// A BigDecimal travels as a Serializable, which keeps its unscaled value and scale and
		// allows null.
		sum_amount = (BigDecimal) in.readSerializable();
		unbinded_sum_amount = (BigDecimal) in.readSerializable();
		complete_position_sum_amount = (BigDecimal) in.readSerializable();
		expected_amount = (BigDecimal) in.readSerializable();

		orders_product_sum_expected_amount = (BigDecimal) in.readSerializable();
		orders_product_sum_realised_amount = (BigDecimal) in.readSerializable();

		id_picking_position = (Integer) in.readValue(Integer.class.getClassLoader());
		picking_head = in.readString();

		status_id = in.readInt();

		id_location_navigated = (Integer) in.readValue(Integer.class.getClassLoader());
		navigated_location_weight = (Integer) in.readValue(Integer.class.getClassLoader());
		id_location_best_by_fefo = (Integer) in.readValue(Integer.class.getClassLoader());
		id_location_navigated_to = (Integer) in.readValue(Integer.class.getClassLoader());

		note = in.readString();
		internal_note = in.readString();

		// Any nonzero byte reads as true.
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

		destination_location_id = (Integer) in.readValue(Integer.class.getClassLoader());
		destination_location_code = in.readString();
		destination_location_name = in.readString();

		stock_is_reservation_capped = in.readByte() != 0;
		stock_reservation_allowed_overshoot_amount = (BigDecimal) in.readSerializable();
		hard_reservation = (BigDecimal) in.readSerializable();

		contains_delegated_details = in.readByte() != 0;

		id_location_usage_type = (Integer) in.readValue(Integer.class.getClassLoader());
		// This flag was written as 0 for both null and false, so it is rebuilt as Boolean false,
		// never null.
		location_navigation_disabled = in.readByte() != 0;

		product_amount_in_pack_1 = (BigDecimal) in.readSerializable();
		product_amount_in_pack_2 = (BigDecimal) in.readSerializable();

		original_product_id = in.readInt();
		original_sum_amount = (BigDecimal) in.readSerializable();

		// The same rule holds for these three flags: a null value before parcelling becomes false
		// after.
		is_component = in.readByte() != 0;
		is_original_product_with_components = in.readByte() != 0;
		is_normal_product = in.readByte() != 0;
	}

	public boolean isAgregated() {
		return agregated;
	}

	/**
	 * Setter for the aggregation flag, which is also parcelled as one byte.
	 */
	public void setAgregated(boolean agregated) {
		this.agregated = agregated;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id goes out with writeValue and the next three ids with writeSerializable. The Parcel
		// constructor mirrors each of these choices.
		dest.writeValue(id);
		dest.writeSerializable(document_position_detail_id);
		dest.writeSerializable(document_position_detail_idt);
		dest.writeSerializable(picking_position_detail_idt);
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

		dest.writeSerializable(sum_amount);
		dest.writeSerializable(unbinded_sum_amount);
		dest.writeSerializable(complete_position_sum_amount);
		dest.writeSerializable(expected_amount);
		dest.writeSerializable(orders_product_sum_expected_amount);
		dest.writeSerializable(orders_product_sum_realised_amount);

		dest.writeValue(id_picking_position);
		dest.writeString(picking_head);
		dest.writeInt(status_id);

		dest.writeValue(id_location_navigated);
		dest.writeValue(navigated_location_weight);
		dest.writeValue(id_location_best_by_fefo);
		dest.writeValue(id_location_navigated_to);

		dest.writeString(note);
		dest.writeString(internal_note);
		// Primitive booleans become one byte each, 1 for true and 0 for false.
		dest.writeByte(allow_partial ? (byte) 1 : (byte) 0);
		dest.writeByte(virtual_picking_position ? (byte) 1 : (byte) 0);
		dest.writeByte(agregated ? (byte) 1 : (byte) 0);


		dest.writeInt(current_position_detail_id);
		dest.writeString(current_position_detail_serial);
		dest.writeSerializable(current_position_detail_amount);

		dest.writeInt(product_bookkeeping_type_id);
		dest.writeByte(fragile ? (byte) 1 : (byte) 0);

		dest.writeValue(source_warehouse_id);
		dest.writeString(source_warehouse_code);
		dest.writeString(source_warehouse_name);
		dest.writeValue(source_location_id);
		dest.writeString(source_location_code);
		dest.writeString(source_location_name);

		dest.writeValue(destination_location_id);
		dest.writeString(destination_location_code);
		dest.writeString(destination_location_name);

		dest.writeByte(stock_is_reservation_capped ? (byte) 1 : (byte) 0);
		dest.writeSerializable(stock_reservation_allowed_overshoot_amount);
		dest.writeSerializable(hard_reservation);

		dest.writeByte(contains_delegated_details ? (byte) 1 : (byte) 0);
		dest.writeValue(id_location_usage_type);

		// The null check comes first, so a null Boolean is written as 0 instead of throwing while
		// it is unboxed.
		dest.writeByte((byte) (location_navigation_disabled != null && location_navigation_disabled ? 1 : 0));
		dest.writeSerializable(product_amount_in_pack_1);
		dest.writeSerializable(product_amount_in_pack_2);

		dest.writeInt(original_product_id);
		dest.writeSerializable(original_sum_amount);

		// The same null-safe byte encoding applies to the three product-kind flags.
		dest.writeByte((byte) (is_component != null && is_component ? 1 : 0));
		dest.writeByte((byte) (is_original_product_with_components != null && is_original_product_with_components ? 1 : 0));
		dest.writeByte((byte) (is_normal_product != null && is_normal_product ? 1 : 0));
	}

	/**
	 * Android uses this static CREATOR to rebuild positions and arrays of positions from a parcel.
	 */
	public static final Parcelable.Creator<ResponsePickingPosition> CREATOR = new Parcelable.Creator<ResponsePickingPosition>() {
		@Override
		public ResponsePickingPosition createFromParcel(Parcel source) {
			return new ResponsePickingPosition(source);
		}

		@Override
		public ResponsePickingPosition[] newArray(int size) {
			return new ResponsePickingPosition[size];
		}
	};
}
