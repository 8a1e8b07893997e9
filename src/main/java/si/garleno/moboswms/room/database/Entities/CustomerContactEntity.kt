/*
 * Room entity for a customer contact row in the Contacts table that can also pass between Android
 * components as a Parcelable. writeToParcel writes the fields in constructor order, and the nested
 * Creator reads them back in that same order to rebuild the object. The CREATOR field exposes that
 * Creator to the platform.
 */
package si.garleno.moboswms.room.database.Entities

import android.os.Parcel
import android.os.Parcelable

/**
 * customerContactId defaults to 0, which Room's autoGenerate treats as unset, so inserting a new
 * contact gets a fresh _id.
 */
@androidx.room.Entity(tableName = "Contacts")
data class CustomerContactEntity(
    @androidx.room.PrimaryKey(autoGenerate = true)
    @androidx.room.ColumnInfo(name = "_id")
    var customerContactId: Int = 0,

    @androidx.room.ColumnInfo(name = "customerErpCode")
    val customerErpCode: String?,

    @androidx.room.ColumnInfo(name = "contactName")
    val contactName: String?,

    @androidx.room.ColumnInfo(name = "contactLastName")
    val contactLastName: String?,

    @androidx.room.ColumnInfo(name = "contactPhone")
    var contactPhone: String,

    @androidx.room.ColumnInfo(name = "contactFax")
    var contactFax: String,

    @androidx.room.ColumnInfo(name = "contactEmail")
    var contactEmail: String,

    @androidx.room.ColumnInfo(name = "contactTitle")
    var contactTitle: String,

    @androidx.room.ColumnInfo(name = "contactFunction")
    var contactFunction: String,

    @androidx.room.ColumnInfo(name = "contactNote")
    var contactNote: String,
) : android.os.Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because parcel values carry
     * no names; swapping the phone and fax writes would swap the two values on the other side.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.let {
            it.writeInt(customerContactId)
            it.writeString(customerErpCode)
            it.writeString(contactName)
            it.writeString(contactLastName)
            it.writeString(contactPhone)
            it.writeString(contactFax)
            it.writeString(contactEmail)
            it.writeString(contactTitle)
            it.writeString(contactFunction)
            it.writeString(contactNote)
        }
    }

    class Creator : Parcelable.Creator<CustomerContactEntity> {
        /**
         * The last six fields are non-null, so their reads use !!, which throws if a null string
         * was written for any of them.
         */
        override fun createFromParcel(parcel: Parcel): CustomerContactEntity = CustomerContactEntity(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<CustomerContactEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerContactEntity> = Creator()
    }

}
