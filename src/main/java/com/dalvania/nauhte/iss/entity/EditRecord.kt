/*
 * Holds one edit record that LitePal can persist as a table row and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * constructor must read the seven fields in exactly the order and types they were written, and
 * CREATOR is what Android uses to rebuild instances.
 */
package com.dalvania.nauhte.iss.entity

import android.os.Parcel
import android.os.Parcelable
import org.litepal.crud.LitePalSupport

/**
 * 编辑记录
 */
class EditRecord() :LitePalSupport() ,Parcelable{
    var id :Long = 0
    var type :Int = 0
    var img:String = ""
    var bodyPath :String = ""
    var savePath :String = ""
    var saveTime :Long = 0
    var idPhotoTitle :String= ""
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(type)
        parcel.writeString(img)
        parcel.writeString(bodyPath)
        parcel.writeString(savePath)
        parcel.writeLong(saveTime)
        parcel.writeString(idPhotoTitle)
    }

    override fun describeContents()= 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        type = parcel.readInt()
        // A null string read back from the parcel becomes an empty string, so these fields never
        // end up null.
        img = parcel.readString() ?:""
        bodyPath = parcel.readString()?:""
        savePath = parcel.readString()?:""
        saveTime = parcel.readLong()
        idPhotoTitle = parcel.readString()?:""
    }


    companion object CREATOR : Parcelable.Creator<EditRecord> {
        override fun createFromParcel(parcel: Parcel): EditRecord {
            return EditRecord(parcel)
        }

        override fun newArray(size: Int): Array<EditRecord?> {
            return arrayOfNulls(size)
        }
    }
}
