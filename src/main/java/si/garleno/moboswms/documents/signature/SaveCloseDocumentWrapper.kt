/*
 * Wraps a callback that takes a showErrors flag and returns a Boolean, so it can travel inside a
 * Bundle as a Parcelable. writeToParcel stores the lambda as a Serializable, and CREATOR casts it
 * back to the same function type.
 */
package si.garleno.moboswms.documents.signature

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SaveCloseDocumentWrapper(
    val function: (Boolean) -> (Boolean)
) : Parcelable, Serializable {
    /**
     * Returns whatever the wrapped function returns for the given flag.
     */
    fun onClick(showErrors: Boolean):Boolean { return function.invoke(showErrors) }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(function as Serializable)
    }

    companion object CREATOR : Parcelable.Creator<SaveCloseDocumentWrapper> {
        override fun createFromParcel(parcel: Parcel): SaveCloseDocumentWrapper {
            return SaveCloseDocumentWrapper(parcel.readSerializable() as (Boolean) -> (Boolean))
        }

        override fun newArray(size: Int): Array<SaveCloseDocumentWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
