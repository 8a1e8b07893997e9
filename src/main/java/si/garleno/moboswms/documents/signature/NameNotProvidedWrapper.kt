/*
 * Wraps a no-argument callback so it can be put in a Bundle as a Parcelable: writeToParcel stores
 * the lambda as a Serializable and CREATOR casts what it reads back to () -> Unit.
 */
package si.garleno.moboswms.documents.signature

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class NameNotProvidedWrapper(val function: () -> Unit) :Parcelable, Serializable{
    /**
     * Runs the wrapped function and gives the caller no result.
     */
    fun onClick() { function.invoke() }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(function as Serializable)
    }

    companion object CREATOR : Parcelable.Creator<NameNotProvidedWrapper> {
        override fun createFromParcel(parcel: Parcel): NameNotProvidedWrapper {
            return NameNotProvidedWrapper(parcel.readSerializable() as () -> Unit)
        }

        override fun newArray(size: Int): Array<NameNotProvidedWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
