package com.telmetor.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable

/**
 * One meme of a [MemeGroup]. url, width, height and size (bytes) come from the server; the
 * group screen fills groupName, info and localPath, a download fills localUri. Passed between
 * screens as a Parcelable; checked is list state only.
 */
data class Meme(
    var url: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var size: Int? = null,
    var groupName: String? = null,
    var info: String? = null,
    var localPath: String? = null,
    var localUri: String? = null,
    @Transient
    var checked: Boolean = false,
) : BaseObservable(), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeValue(size)
        parcel.writeString(groupName)
        parcel.writeString(info)
        parcel.writeString(localPath)
        parcel.writeString(localUri)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Meme> {
        override fun createFromParcel(parcel: Parcel): Meme = Meme(parcel)

        override fun newArray(size: Int): Array<Meme?> = arrayOfNulls(size)
    }
}
