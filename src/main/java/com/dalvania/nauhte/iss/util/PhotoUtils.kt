/*
 * Helpers for the photo screens: the built-in civil-servant spec, picker settings and number input
 * parsing. Also the clothing choices, and clean-up of stored coupons that have run out.
 */
package com.dalvania.nauhte.iss.util

import android.widget.EditText
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.Coupon
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.doris.media.picker.result.contract.MediaPickerParameter
import org.litepal.LitePal

object PhotoUtils {

    /** The civil-servant exam spec (IdPhotoDao.findByTitle answers "公务员" with it). */
    @JvmStatic
    fun createCivilServantPhoto() = IdPhoto().apply {
        title = "公务员"
        electronicWidth = 295
        electronicHeight = 413
        printingWidth = 25
        printingHeight = 35
        minSize = 10
        maxSize = 20
        type = "考试"
    }

    /** One image from the album. */
    fun createPickerParameter() = MediaPickerParameter(1)

    /** The typed number, 0 when empty or not a number. */
    fun parseLongOrDefault(editText: EditText) = editText.text.toString().trim().toLongOrNull() ?: 0L

    /** The clothing of a type (man, woman, child): "无" first, then (preview image, sticker path) pairs. */
    fun getClothingImages(type: String) = mutableListOf(0 to "").apply {
        // Any type other than man or child gives the woman set. E.g. "man" gives (0, ""), then
        // clothing_man1 with the asset path clothing/man1.png, and the same for man2.
        addAll(when (type) {
            "man" -> listOf(R.drawable.clothing_man1 to "man1", R.drawable.clothing_man2 to "man2")
            "child" -> listOf(R.drawable.clothing_child1 to "child1", R.drawable.clothing_child2 to "child2")
            else -> listOf(R.drawable.clothing_woman1 to "woman1", R.drawable.clothing_woman2 to "woman2")
        }.map { it.first to "file:///android_asset/clothing/${it.second}.png" })
    }

    /** Drops the page's stored coupons whose time is up. */
    fun deleteExpiredCoupons(pageType: String) {
        // receiveTime is in millis and cDown in seconds, so a coupon with receiveTime 1000000 and
        // cDown 60 is removed once the clock passes 1060000. The bound value is text, and SQLite
        // orders any number before any text, so without CAST every row would match.
        LitePal.deleteAll(Coupon::class.java, "pageType = ? and receiveTime + cDown * 1000 < CAST(? AS INTEGER)", pageType, "${System.currentTimeMillis()}")
    }
}
