// Stand-in for the media picker library's MediaUtils (not its code): file scan and duration text.
package com.doris.media.picker.utils

import android.content.Context
import android.media.MediaScannerConnection

object MediaUtils {

    /** Makes a saved file visible to the gallery. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return if (seconds >= 3600) "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        else "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
