/*
 * Holds one server order as eight string fields, all defaulting to empty, and makes it Parcelable.
 * The secondary constructor reads a Parcel back in the same field order that writeToParcel writes.
 * Equality and hashing depend only on orderNo.
 */
package com.dalvania.nauhte.iss.entity

import android.os.Parcel
import android.os.Parcelable

class ServerOrderDataModel() : Parcelable {
    var userWx = ""
    var userQq = ""
    var userPhone = ""
    var orderNo = ""
    var auditingStatus = ""
    var createTime = ""
    var serverName = ""
    var customServerPhone = ""

    /**
     * Reads must stay in the same order as writeToParcel, and a null read becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        userWx = parcel.readString() ?: ""
        userQq = parcel.readString() ?: ""
        userPhone = parcel.readString() ?: ""
        orderNo = parcel.readString() ?: ""
        auditingStatus = parcel.readString() ?: ""
        createTime = parcel.readString() ?: ""
        serverName = parcel.readString() ?: ""
        customServerPhone = parcel.readString() ?: ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerOrderDataModel) return false
        // Two orders with the same orderNo are equal even if every other field differs, so sets
        // collapse them.
        if (this.orderNo != other.orderNo) return false
        return true
    }

    override fun hashCode(): Int {
        return orderNo.hashCode()
    }

    /**
     * A new field must be written here and read in the constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userWx)
        parcel.writeString(userQq)
        parcel.writeString(userPhone)
        parcel.writeString(orderNo)
        parcel.writeString(auditingStatus)
        parcel.writeString(createTime)
        parcel.writeString(serverName)
        parcel.writeString(customServerPhone)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks for.
     */
    companion object CREATOR : Parcelable.Creator<ServerOrderDataModel> {
        override fun createFromParcel(parcel: Parcel): ServerOrderDataModel {
            return ServerOrderDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ServerOrderDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
