/*
 * Describes a product with its codes, barcodes, packing amounts, units, categories, flags, sizes
 * and weights, plus nested scan records, alternate barcodes, varieties and default zones.
 * writeToParcel flattens every field into an Android Parcel, and the protected Parcel constructor
 * reads them back through CREATOR. Together the two lists of calls form one positional format:
 * each read must take the same type at the same position as its write. Nested
 * ResponsePositionDetailScan and ResponseProductDefaultZone lists are handed to those classes' own
 * CREATOR objects.
 */
package si.garleno.moboswms.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class ResponseProduct implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding a write here and a read at the matching position in the Parcel
     * constructor; a shift by one field makes every later read take the wrong data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.barcode);
        dest.writeString(this.default_barcode);
        dest.writeInt(this.id_product_type);
        // BigDecimal amounts go through Java serialization, which keeps scale and precision and
        // also carries null.
        dest.writeSerializable(this.amount_in_pack_for_barcode);
        dest.writeSerializable(this.amount_in_pack_for_product);
        dest.writeSerializable(this.amount_in_pack_for_product_2);
        dest.writeString(this.unit_of_measure);
        // allow_decimal is a short but is written as a full int; the constructor narrows it back
        // with a cast, so any value in short range comes back unchanged.
        dest.writeInt(this.allow_decimal);
        // Booleans travel as one byte: 1 for true, 0 for false.
        dest.writeByte(this.is_lot_equal_to_due_date ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id_status);
        dest.writeString(this.default_location_name);
        dest.writeString(this.default_location_barcode);
        dest.writeString(this.category_1_code);
        dest.writeString(this.category_1_name);
        dest.writeString(this.category_2_code);
        dest.writeString(this.category_2_name);
        dest.writeString(this.comparison_code);
        dest.writeByte(this.ignore_due_date ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id_bookkeeping_type);
        dest.writeString(this.description);
        dest.writeString(this.technical_description);
        dest.writeString(this.note);
        dest.writeByte(this.certificate_is_required ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fragile ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.weight);
        dest.writeSerializable(this.weight_net);
        dest.writeString(this.adr_un_number);
        dest.writeString(this.adr_packing_group);
        // A typed list is written as its size followed by each element through
        // ResponsePositionDetailScan.writeToParcel; a null list is written as a size of -1.
        dest.writeTypedList(this.scanList);
        dest.writeStringList(this.alternateBarcodeList);
        dest.writeStringList(this.varietyList);
        dest.writeSerializable(this.length);
        dest.writeSerializable(this.height);
        dest.writeSerializable(this.width);
        dest.writeString(this.unit_of_measure_2);
        dest.writeString(this.unit_of_measure_3);
        dest.writeTypedList(this.productDefaultZoneList);
        dest.writeInt(this.allowed_quantity_deviation);
        dest.writeInt(this.mandatory_country_code);
        dest.writeInt(this.mandatory_variety);
        dest.writeString(this.unit_of_measurement);
    }

    public static final Parcelable.Creator<ResponseProduct> CREATOR = new Parcelable.Creator<ResponseProduct>() {
        @Override
        public ResponseProduct createFromParcel(Parcel source) {
            return new ResponseProduct(source);
        }

        @Override
        public ResponseProduct[] newArray(int size) {
            return new ResponseProduct[size];
        }
    };

    public int id;
    public String code;
    public String name;
    public String barcode;
    public String default_barcode;
    public int id_product_type;
    public BigDecimal amount_in_pack_for_barcode;
    public BigDecimal amount_in_pack_for_product;
    public BigDecimal amount_in_pack_for_product_2;
    public String unit_of_measure;
    public short allow_decimal;
    public boolean is_lot_equal_to_due_date;
    public int id_status;
    public String default_location_name;
    public String default_location_barcode;
    public String category_1_code;
    public String category_1_name;
    public String category_2_code;
    public String category_2_name;
    public String comparison_code;
    public boolean ignore_due_date;
    public int id_bookkeeping_type;
    public String description;
    public String technical_description;
    public String note;
    public boolean certificate_is_required;
    public boolean fragile;
    public BigDecimal weight;
    public BigDecimal weight_net;
    public String adr_un_number;
    public String adr_packing_group;
    /**
     * Scan records of this product, restored through ResponsePositionDetailScan.CREATOR.
     */
    public List<ResponsePositionDetailScan> scanList;
    public List<String> alternateBarcodeList;
    public List<String> varietyList;
    public BigDecimal length;
    public BigDecimal height;
    public BigDecimal width;

    public String unit_of_measure_2;
    public String unit_of_measure_3;

    public List<ResponseProductDefaultZone> productDefaultZoneList;

    public int allowed_quantity_deviation;

    public int mandatory_country_code;
    public int mandatory_variety;

    public String unit_of_measurement;

    /**
     * Leaves every field at its Java default: numeric fields 0, booleans false, and strings,
     * amounts and lists null.
     */
    public ResponseProduct() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; it is reached through
     * CREATOR.createFromParcel.
     */
    protected ResponseProduct(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.barcode = in.readString();
        this.default_barcode = in.readString();
        this.id_product_type = in.readInt();
        this.amount_in_pack_for_barcode = (BigDecimal) in.readSerializable();
        this.amount_in_pack_for_product = (BigDecimal) in.readSerializable();
        this.amount_in_pack_for_product_2 = (BigDecimal) in.readSerializable();
        this.unit_of_measure = in.readString();
        // Narrows the int written for allow_decimal back to short.
        this.allow_decimal = (short) in.readInt();
        // Any non-zero byte reads as true.
        this.is_lot_equal_to_due_date = in.readByte() != 0;
        this.id_status = in.readInt();
        this.default_location_name = in.readString();
        this.default_location_barcode = in.readString();
        this.category_1_code = in.readString();
        this.category_1_name = in.readString();
        this.category_2_code = in.readString();
        this.category_2_name = in.readString();
        this.comparison_code = in.readString();
        this.ignore_due_date = in.readByte() != 0;
        this.id_bookkeeping_type = in.readInt();
        this.description = in.readString();
        this.technical_description = in.readString();
        this.note = in.readString();
        this.certificate_is_required = in.readByte() != 0;
        this.fragile = in.readByte() != 0;
        this.weight = (BigDecimal) in.readSerializable();
        this.weight_net = (BigDecimal) in.readSerializable();
        this.adr_un_number = in.readString();
        this.adr_packing_group = in.readString();
        // createTypedArrayList returns a new ArrayList, or null when the written size was -1, so a
        // scanList that was null before parceling stays null afterwards.
        this.scanList = in.createTypedArrayList(ResponsePositionDetailScan.CREATOR);
        this.alternateBarcodeList = in.createStringArrayList();
        this.varietyList = in.createStringArrayList();
        this.length = (BigDecimal) in.readSerializable();
        this.height = (BigDecimal) in.readSerializable();
        this.width = (BigDecimal) in.readSerializable();
        this.unit_of_measure_2 = in.readString();
        this.unit_of_measure_3 = in.readString();
        // Default zones use ResponseProductDefaultZone.CREATOR, so that class decides how each
        // zone is read back.
        this.productDefaultZoneList = in.createTypedArrayList(ResponseProductDefaultZone.CREATOR);
        this.allowed_quantity_deviation = in.readInt();
        this.mandatory_country_code = in.readInt();
        this.mandatory_variety = in.readInt();
        // Last value in the format, matching the final writeString of unit_of_measurement.
        unit_of_measurement = in.readString();
    }
}
