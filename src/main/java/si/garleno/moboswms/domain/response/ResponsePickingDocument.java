/*
 * Models a picking document received in a response and lets it move between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor form a pair that must write and read the
 * same fields in the same order, because a Parcel carries no field names. The static CREATOR hands
 * each incoming parcel to that constructor. Two helpers format the delivery date and the text
 * insert date for the device's locale, and each returns an empty string when there is nothing to
 * show.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ResponsePickingDocument implements Parcelable {
	public int id;
	public String erp_head;
	public String wms_head_number;
	public String predetermined_document_erp_head;
	public ResponseLocation location_from;
	public ResponseLocation location_to;
	public int customer_id;
	public String customer_name;
	public String customer_code;
	public String customer_address;
	public String customer_postal_code;
	public String customer_postal_code_city;
	/**
	 * Fields declared as Integer may be null and go through writeValue and readValue. Fields
	 * declared as int go through writeInt and readInt and default to 0.
	 */
	public Integer customer_payer_id;
	public String customer_payer_name;
	public String customer_payer_code;
	public String customer_payer_address;
	public String customer_payer_postal_code;
	public String customer_payer_postal_code_city;
	public ResponseCustomer department;
	public String insert_date;
	public String insert_worker_name;
	public String delivery_method_code;
	public Date expected_delivery_date;
	public String note;
	public String internal_note;
	public boolean linked;
	public int incomplete_positions_count;
	public int percent_complete;
	public int id_status;
	public int linked_document_id_status;
	public int document_details_max_idt;
	public Integer id_document_head;
	public String custom_field_1;
	public String custom_field_2;
	public Date custom_field_1_date;
	public Date custom_field_2_date;
	public String payment_method_name;
	public int document_erp_setting_id;
	public int document_type_id;
	public String metakocka_document_id;
	public String erp_head_reference;
	public Integer erp_head_color;
	public Integer id_refund_document_erp_setting;
	public Integer has_positions;

	/**
	 * The no-argument constructor starts this as an empty list, so callers can add links without a
	 * null check.
	 */
	public List<ResponsePickingErpSettingLink> pickingErpSettingList;

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out in exactly the order the Parcel constructor reads them. Adding, removing
		// or moving one field here without the same change there shifts every later read.
		dest.writeInt(this.id);
		dest.writeString(this.erp_head);
		dest.writeString(this.wms_head_number);
		dest.writeString(this.predetermined_document_erp_head);
		// writeParcelable records the class name with the object so readParcelable can rebuild it,
		// and it also accepts null.
		dest.writeParcelable(this.location_from, flags);
		dest.writeParcelable(this.location_to, flags);
		dest.writeInt(this.customer_id);
		dest.writeString(this.customer_name);
		dest.writeString(this.customer_code);
		dest.writeString(this.customer_address);
		dest.writeString(this.customer_postal_code);
		dest.writeString(this.customer_postal_code_city);
		// writeValue tags the value with its type, so a null Integer survives the round trip,
		// which writeInt could not do.
		dest.writeValue(this.customer_payer_id);
		dest.writeString(this.customer_payer_name);
		dest.writeString(this.customer_payer_code);
		dest.writeString(this.customer_payer_address);
		dest.writeString(this.customer_payer_postal_code);
		dest.writeString(this.customer_payer_postal_code_city);
		dest.writeParcelable(this.department, flags);
		dest.writeString(this.insert_date);
		dest.writeString(this.insert_worker_name);
		dest.writeString(this.delivery_method_code);
		// A missing date is written as -1, and the reader turns -1 back into null. Any other value
		// is the date's epoch milliseconds.
		dest.writeLong(this.expected_delivery_date != null ? this.expected_delivery_date.getTime() : -1);
		dest.writeString(this.note);
		dest.writeString(this.internal_note);
		// The flag goes out as one byte, 1 for true and 0 for false.
		dest.writeByte(this.linked ? (byte) 1 : (byte) 0);
		dest.writeInt(this.incomplete_positions_count);
		dest.writeInt(this.percent_complete);
		dest.writeInt(this.id_status);
		dest.writeInt(this.linked_document_id_status);
		dest.writeInt(this.document_details_max_idt);
		dest.writeValue(this.id_document_head);
		dest.writeString(this.custom_field_1);
		dest.writeString(this.custom_field_2);
		dest.writeString(this.payment_method_name);
		dest.writeInt(this.document_erp_setting_id);
		dest.writeInt(this.document_type_id);
		dest.writeString(this.metakocka_document_id);
		dest.writeString(this.erp_head_reference);
		dest.writeValue(this.erp_head_color);
		dest.writeValue(this.id_refund_document_erp_setting);
		dest.writeValue(this.has_positions);
	}

	public ResponsePickingDocument() {
		this.pickingErpSettingList = new ArrayList<>();
	}

	/**
	 * Each read takes the next value in the stream, so a single step out of order misreads every
	 * field after it.
	 */
	protected ResponsePickingDocument(Parcel in) {
		this.id = in.readInt();
		this.erp_head = in.readString();
		this.wms_head_number = in.readString();
		this.predetermined_document_erp_head = in.readString();
		// The class loader lets readParcelable find the ResponseLocation class named in the
		// parcel.
		this.location_from = in.readParcelable(ResponseLocation.class.getClassLoader());
		this.location_to = in.readParcelable(ResponseLocation.class.getClassLoader());
		this.customer_id = in.readInt();
		this.customer_name = in.readString();
		this.customer_code = in.readString();
		this.customer_address = in.readString();
		this.customer_postal_code = in.readString();
		this.customer_postal_code_city = in.readString();
		// readValue returns an Object, here a boxed Integer or null, hence the cast.
		this.customer_payer_id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.customer_payer_name = in.readString();
		this.customer_payer_code = in.readString();
		this.customer_payer_address = in.readString();
		this.customer_payer_postal_code = in.readString();
		this.customer_payer_postal_code_city = in.readString();
		this.department = in.readParcelable(ResponseCustomer.class.getClassLoader());
		this.insert_date = in.readString();
		this.insert_worker_name = in.readString();
		this.delivery_method_code = in.readString();
		long tmpExpected_delivery_date = in.readLong();
		this.expected_delivery_date = tmpExpected_delivery_date == -1 ? null : new Date(tmpExpected_delivery_date);
		this.note = in.readString();
		this.internal_note = in.readString();
		// Any nonzero byte reads as true.
		this.linked = in.readByte() != 0;
		this.incomplete_positions_count = in.readInt();
		this.percent_complete = in.readInt();
		this.id_status = in.readInt();
		this.linked_document_id_status = in.readInt();
		this.document_details_max_idt = in.readInt();
		this.id_document_head = (Integer) in.readValue(Integer.class.getClassLoader());
		this.custom_field_1 = in.readString();
		this.custom_field_2 = in.readString();
		this.payment_method_name = in.readString();
		this.document_erp_setting_id = in.readInt();
		this.document_type_id = in.readInt();
		this.metakocka_document_id = in.readString();
		this.erp_head_reference = in.readString();
		this.erp_head_color = (Integer) in.readValue(Integer.class.getClassLoader());
		this.id_refund_document_erp_setting = (Integer) in.readValue(Integer.class.getClassLoader());
		this.has_positions = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR field to rebuild single instances and arrays of this
	 * type from a parcel.
	 */
	public static final Creator<ResponsePickingDocument> CREATOR = new Creator<ResponsePickingDocument>() {
		@Override
		public ResponsePickingDocument createFromParcel(Parcel source) {
			return new ResponsePickingDocument(source);
		}

		@Override
		public ResponsePickingDocument[] newArray(int size) {
			return new ResponsePickingDocument[size];
		}
	};

	/**
	 * Formats the delivery date as a medium-length date in the default locale. When no date is set
	 * it returns an empty string.
	 */
	public String formatExpectedDeliveryDate(){
		if(this.expected_delivery_date != null){
			// A new formatter is made on each call, so no DateFormat instance is shared between
			// threads.
			DateFormat localDF = DateFormat.getDateInstance(DateFormat.MEDIUM);
			return localDF.format(this.expected_delivery_date);
		}else{
			return "";
		}
	}


	/**
	 * Reads insert_date as day/month/year followed by a 24-hour time, then reformats it as a
	 * medium date and time in the default locale. Null or empty text gives an empty string.
	 */
	public String formatInsertDate() {
		// The input pattern has no explicit locale, so parsing uses the device default. The text
		// must follow dd/MM/yyyy HH:mm:ss to reach the formatted branch.
		SimpleDateFormat inputDF = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		DateFormat localDF = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());

		// This check runs before parsing, so missing text never reaches the parser or prints a
		// stack trace.
		if (this.insert_date == null || this.insert_date.isEmpty()) {
			return "";
		}

		try {
			Date input = inputDF.parse(this.insert_date);

			if (input != null) {
				return localDF.format(input);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unparseable dates are shown as received
			return this.insert_date;
		}

		return "";
	}
}
