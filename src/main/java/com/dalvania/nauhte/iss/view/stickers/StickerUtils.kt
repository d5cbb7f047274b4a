package com.dalvania.nauhte.iss.view.stickers

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object StickerUtils {

    /** Loads the image at path and adds it across the view's width, at its bottom; done runs either way. */
    fun addBottomSticker(view: StickerView, path: String, done: () -> Unit) {
        if (path.isEmpty()) return done()
        Glide.with(view).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val scale = view.width * 1f / resource.width
                view.addSticker(Bitmap.createBitmap(resource), Matrix().apply { setScale(scale, scale); postTranslate(0f, view.height - resource.height * scale) })
                done()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) = done()

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
