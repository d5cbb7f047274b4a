package com.dalvania.nauhte.iss.util

import android.widget.EditText
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.doris.media.picker.result.contract.MediaPickerParameter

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
}
