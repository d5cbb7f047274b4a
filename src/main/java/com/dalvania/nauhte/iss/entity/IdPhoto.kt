/*
 * Describes one ID photo format, with its electronic and print pixel sizes, file size bounds and
 * dpi, and lets it travel between Android components as a Parcelable. Two instances are equal when
 * their ids match, whatever the other fields hold. hashCode uses the same id, so hash-based
 * collections agree with equals. The Parcel constructor must read the ten fields in the same order
 * and types that writeToParcel writes them.
 */
package com.dalvania.nauhte.iss.entity

import android.os.Parcel
import android.os.Parcelable

class IdPhoto() :Parcelable {
    /**
     *{
     *   "id":1,
     *   "title":"国考证件照（一寸）",
     *   "electronicWidth":295,
     *   "electronicHeight":413,
     *   "printingWidth":349,
     *   "printingHeight":492,
     *   "type": "国考"
     *   "minSize": "10"
     *   "maxSize": "20"
     *   "dpi": 300
     * }
     */
     var id: Long = 0
     var title: String = ""
     var electronicWidth = 0
     var electronicHeight = 0
     var printingWidth = 0
     var printingHeight = 0
     var type: String = ""
     var minSize: Long = 0
     var maxSize: Long = 0
    /**
     * Starts at 300 when never set; after a parcel round trip it holds whatever value was written
     * instead.
     */
    var dpi: Long = 300

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdPhoto) return false

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeInt(electronicWidth)
        parcel.writeInt(electronicHeight)
        parcel.writeInt(printingWidth)
        parcel.writeInt(printingHeight)
        parcel.writeString(type)
        parcel.writeLong(minSize)
        parcel.writeLong(maxSize)
        parcel.writeLong(dpi)
    }

    override fun describeContents()= 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString()?:""
        electronicWidth = parcel.readInt()
        electronicHeight = parcel.readInt()
        printingWidth = parcel.readInt()
        printingHeight = parcel.readInt()
        // A null string read back from the parcel becomes an empty string.
        type = parcel.readString()?:""
        minSize = parcel.readLong()
        maxSize = parcel.readLong()
        dpi = parcel.readLong()
    }


    companion object CREATOR : Parcelable.Creator<IdPhoto> {
        override fun createFromParcel(parcel: Parcel): IdPhoto {
            return IdPhoto(parcel)
        }

        override fun newArray(size: Int): Array<IdPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
