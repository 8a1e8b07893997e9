/*
 * Location zone with an optional color that can be passed through a Parcel.
 */
package si.garleno.moboswms.domain.response

import android.os.Parcel
import android.os.Parcelable

data class ResponseLocationZone(
    val id: Int,
    val name: String,
    val color: Int?
) : Parcelable {
    /**
     * The read order must match writeToParcel: id, then name, then a presence flag, and the color
     * only when that flag is nonzero.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A Parcel int cannot hold null, so a flag is written first. A null color writes just 0,
        // while color 5 writes 1 and then 5.
        dest.writeInt(if (color == null) 0 else 1)
        if (color != null) {
            dest.writeInt(color)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResponseLocationZone> {
        override fun createFromParcel(parcel: Parcel): ResponseLocationZone =
            ResponseLocationZone(parcel)

        override fun newArray(size: Int): Array<ResponseLocationZone?> =
            arrayOfNulls(size)
    }
}
