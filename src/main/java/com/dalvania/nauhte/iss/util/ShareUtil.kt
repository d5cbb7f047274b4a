/*
 * Turns a file path into a content uri, grants the receiver read access and opens the chooser.
 */
package com.dalvania.nauhte.iss.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Shares an image file through the system share sheet (the app's FileProvider gives its uri). */
object ShareUtil {

    @JvmStatic
    fun shareImage(context: Context, path: String) {
        // The authority must match the app's FileProvider and the file must lie under one of its
        // paths, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, "分享")
            .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }
}
