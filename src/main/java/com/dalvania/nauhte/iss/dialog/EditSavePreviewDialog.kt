/*
 * Decodes the file once and shows it in one of two views. The single image view gets a copy with
 * colors filled behind it by BitmapUtil; the TypesettingPhoto sheet paints colors per cell itself.
 * Whether idPhoto is null decides which view is visible, and exactly one of the two is.
 */
package com.dalvania.nauhte.iss.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import com.dalvania.nauhte.iss.R
import com.dalvania.nauhte.iss.entity.IdPhoto
import com.dalvania.nauhte.iss.util.BitmapUtil

/** Full-screen preview of the photo on its background, or with idPhoto of its print sheet; a tap closes it. */
class EditSavePreviewDialog(context: Context, path: String, colors: IntArray, idPhoto: IdPhoto? = null) : Dialog(context, R.style.dialog) {
    init {
        setContentView(R.layout.dialog_edit_save_preview)
        // Without this the dialog window would wrap its content instead of covering the screen as
        // the layout needs.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bitmap = BitmapFactory.decodeFile(path)
        findViewById<ImageView>(R.id.ivPreview).apply {
            isVisible = idPhoto == null
            setImageBitmap(BitmapUtil.fillBackground(bitmap, colors, bitmap.width, bitmap.height))
        }
        findViewById<TypesettingPhoto>(R.id.typesettingPhoto).apply {
            isVisible = idPhoto != null
            if (idPhoto != null) setBitmapAndColor(bitmap, idPhoto, colors)
        }
        findViewById<View>(R.id.flPreview).setOnClickListener { dismiss() }
    }
}
