/*
 * An immutable photo record of five strings that Android can pass between components as a
 * Parcelable. writeToParcel and PhotoCreator must keep the same field order, because fields are
 * read back in the order they were written.
 */
package app.photo.model

import android.os.Parcel
import android.os.Parcelable

data class Photo(
        val photoId: String,
        val album: String,
        val created: String,
        val path: String,
        val thumbnail: String) : Parcelable {
    /**
     * No-argument constructor that sets every field to an empty string.
     */
    constructor() : this("", "", "", "", "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(album)
        parcel.writeString(created)
        parcel.writeString(path)
        parcel.writeString(thumbnail)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = PhotoCreator()
    }

    class PhotoCreator : Parcelable.Creator<Photo> {
        /**
         * Reads the five strings in writeToParcel's order; a null string fails the non-null
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel) =
                Photo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<Photo?>(size)

    }
}
