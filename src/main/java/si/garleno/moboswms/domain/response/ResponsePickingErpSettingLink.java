/*
 * Models one link between a document ERP setting and a picking ERP setting, with its type and
 * titles. It travels between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponsePickingErpSettingLink implements Parcelable {
	public int id_document_erp_setting;
	public int id_picking_erp_setting;
	public int id_document_type;
	public Integer output_id_document_erp_setting;
	public String title;
	public String erp_document_type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id_document_erp_setting);
		dest.writeInt(this.id_picking_erp_setting);
		dest.writeInt(this.id_document_type);
		// writeValue is used here because this Integer may be null. The reader restores it with
		// readValue and a cast.
		dest.writeValue(this.output_id_document_erp_setting);
		dest.writeString(this.title);
		dest.writeString(this.erp_document_type);
	}

	public ResponsePickingErpSettingLink() {
	}

	/**
	 * Reads in the order writeToParcel writes. One mismatch misreads every later field.
	 */
	protected ResponsePickingErpSettingLink(Parcel in) {
		this.id_document_erp_setting = in.readInt();
		this.id_picking_erp_setting = in.readInt();
		this.id_document_type = in.readInt();
		this.output_id_document_erp_setting = (Integer) in.readValue(Integer.class.getClassLoader());
		this.title = in.readString();
		this.erp_document_type = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild links and arrays of links from a parcel.
	 */
	public static final Parcelable.Creator<ResponsePickingErpSettingLink> CREATOR = new Parcelable.Creator<ResponsePickingErpSettingLink>() {
		@Override
		public ResponsePickingErpSettingLink createFromParcel(Parcel source) {
			return new ResponsePickingErpSettingLink(source);
		}

		@Override
		public ResponsePickingErpSettingLink[] newArray(int size) {
			return new ResponsePickingErpSettingLink[size];
		}
	};
}
