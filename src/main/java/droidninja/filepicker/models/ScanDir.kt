/*
 * Parcelable path with a recurse flag, written and read back in the same field order.
 */
package droidninja.filepicker.models

import android.os.Parcel
import android.os.Parcelable

class ScanDir(var path: String, var recurse: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        // Boolean goes in as 1 or 0; reading treats any nonzero as true.
        parcel.writeInt(if (recurse) 1 else 0)
    }

    class Creator : Parcelable.Creator<ScanDir> {
        /**
         * Reads path before flag to match writeToParcel; a null path string throws.
         */
        override fun createFromParcel(parcel: Parcel) = ScanDir(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<ScanDir>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanDir> = Creator()
    }
}
