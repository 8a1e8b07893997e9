/*
 * Holds one stock record: a product at a location in a warehouse, with its amount, serial, pack
 * sizes and default location. Defaults of -1 and empty strings stand for values that were not set.
 * The record is Parcelable, so it can be passed between Android components. writeToParcel writes
 * every field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Lower-case properties read and write the same fields under other JVM
 * names.
 */
package si.garleno.moboswms.domain.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so the no-argument form builds an empty record. Serial and
 * Serial_due_date are the only nullable fields, but they also default to an empty string.
 */
data class ResponseStockProduct (
    var Stock_id: Int = -1,
    var Product_id: Int = -1,
    var Product_name: String = "",
    var Product_code: String = "",

    var Location_id: Int = -1,
    var Location_name: String = "",
    var Location_barcode: String = "",

    var Amount: Float = 0F,
    var Measurement_unit: String = "",
    var Serial: String? = "",
    var Serial_due_date: String? = "",

    var Product_type_id: Int = -1,

    var ProductCategory1: String = "",
    var ProductCategory2: String = "",

    var Product_default_barcode: String = "",

    var Warehouse_id: Int = -1,
    var Warehouse_code: String = "",
    var Warehouse_name: String = "",
    var Warehouse_status: String = "",

    var Due_date_percentage: Int = -1,
    var Product_status: Int = -1,

    var Product_amount_in_pack: Float = -1F,
    var Product_amount_in_pack2: Float = -1F,
    var Amount_in_pack: Float = -1F,
    var Amount_in_pack2: Float = -1F,
    var Do_not_print_by_default: Boolean = false,
    var Usage_type: Int = -1,
    var Search_name: String = "",
    var Default_location_code: String = "",
    var Default_location_id: Int = -1,
    ) : Parcelable {
    // The SSCC screens read these fields under their lower-case names.
    @get:JvmName("product_id") @set:JvmName("set_product_id") var product_id: Int get() = Product_id; set(value) { Product_id = value }
    /**
     * Each alias has no backing field of its own, so a change through either name shows through
     * the other. Without the JvmName overrides, Product_name and product_name would both compile
     * to getProduct_name and clash on the JVM. With them, Java callers see product_name() and
     * set_product_name(...).
     */
    @get:JvmName("product_name") @set:JvmName("set_product_name") var product_name: String get() = Product_name; set(value) { Product_name = value }
    @get:JvmName("product_code") @set:JvmName("set_product_code") var product_code: String get() = Product_code; set(value) { Product_code = value }
    @get:JvmName("product_type_id") @set:JvmName("set_product_type_id") var product_type_id: Int get() = Product_type_id; set(value) { Product_type_id = value }
    @get:JvmName("amount") @set:JvmName("set_amount") var amount: Float get() = Amount; set(value) { Amount = value }
    @get:JvmName("warehouse_code") @set:JvmName("set_warehouse_code") var warehouse_code: String get() = Warehouse_code; set(value) { Warehouse_code = value }
    @get:JvmName("location_barcode") @set:JvmName("set_location_barcode") var location_barcode: String get() = Location_barcode; set(value) { Location_barcode = value }
    @get:JvmName("serial") @set:JvmName("set_serial") var serial: String? get() = Serial; set(value) { Serial = value }
    @get:JvmName("serial_due_date") @set:JvmName("set_serial_due_date") var serial_due_date: String? get() = Serial_due_date; set(value) { Serial_due_date = value }
    /**
     * These two aliases have no setter, so pack sizes can only be changed through the capitalized
     * properties.
     */
    @get:JvmName("product_amount_in_pack") val product_amount_in_pack: Float get() = Product_amount_in_pack
    @get:JvmName("product_amount_in_pack2") val product_amount_in_pack2: Float get() = Product_amount_in_pack2
        /**
         * The fields are read in exactly the order writeToParcel writes them, since a Parcel
         * carries no field names. A field added to one side at a different position shifts every
         * later read. A null string read back becomes an empty string, so a Serial of null comes
         * back as "".
         */
        constructor(parcel: Parcel) : this(
            Stock_id = parcel.readInt(),
            Product_id= parcel.readInt(),
            Product_name= parcel.readString() ?: "",
            Product_code= parcel.readString() ?: "",


            Location_id= parcel.readInt(),
            Location_name= parcel.readString() ?: "",
            Location_barcode= parcel.readString() ?: "",

            Amount= parcel.readFloat(),
            Measurement_unit= parcel.readString() ?: "",
            Serial= parcel.readString() ?: "",
            Serial_due_date= parcel.readString() ?: "",

            Product_type_id= parcel.readInt(),

            ProductCategory1= parcel.readString() ?: "",
            ProductCategory2= parcel.readString() ?: "",

            Product_default_barcode= parcel.readString() ?: "",

            Warehouse_id= parcel.readInt(),
            Warehouse_code= parcel.readString() ?: "",
            Warehouse_name= parcel.readString() ?: "",
            Warehouse_status= parcel.readString() ?: "",

            Due_date_percentage= parcel.readInt(),
            Product_status= parcel.readInt(),

            Product_amount_in_pack= parcel.readFloat(),
            Product_amount_in_pack2= parcel.readFloat(),
            Amount_in_pack= parcel.readFloat(),
            Amount_in_pack2= parcel.readFloat(),

            Do_not_print_by_default= parcel.readByte() != 0.toByte(),
            Usage_type= parcel.readInt(),
            Search_name= parcel.readString() ?: "",

            Default_location_code= parcel.readString() ?: "",
            Default_location_id= parcel.readInt(),
        )

    /**
     * flags is not used. Each Int and Float takes its own slot, and each String is written with
     * its length, so the read order in the constructor must match this sequence exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Stock_id)
        parcel.writeInt(Product_id)
        parcel.writeString(Product_name)
        parcel.writeString(Product_code)

        parcel.writeInt(Location_id)
        parcel.writeString(Location_name)
        parcel.writeString(Location_barcode)

        parcel.writeFloat(Amount)
        parcel.writeString(Measurement_unit)
        parcel.writeString(Serial)
        parcel.writeString(Serial_due_date)

        parcel.writeInt(Product_type_id)

        parcel.writeString(ProductCategory1)
        parcel.writeString(ProductCategory2)

        parcel.writeString(Product_default_barcode)

        parcel.writeInt(Warehouse_id)
        parcel.writeString(Warehouse_code)
        parcel.writeString(Warehouse_name)
        parcel.writeString(Warehouse_status)

        parcel.writeInt(Due_date_percentage)
        parcel.writeInt(Product_status)

        parcel.writeFloat(Product_amount_in_pack)
        parcel.writeFloat(Product_amount_in_pack2)
        parcel.writeFloat(Amount_in_pack)
        parcel.writeFloat(Amount_in_pack2)

        // The Boolean is written as one byte, 1 for true and 0 for false. The constructor treats
        // any nonzero byte as true.
        parcel.writeByte(if (Do_not_print_by_default) 1 else 0)
        parcel.writeInt(Usage_type)
        parcel.writeString(Search_name)

        parcel.writeString(Default_location_code)
        parcel.writeInt(Default_location_id)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android Parcelable
         * framework looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseStockProduct> = object : Parcelable.Creator<ResponseStockProduct> {
            override fun createFromParcel(parcel: Parcel): ResponseStockProduct {
                return ResponseStockProduct(parcel)
            }

            override fun newArray(size: Int): Array<ResponseStockProduct?> {
                // Returns an array of nulls of the requested size for the framework to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
