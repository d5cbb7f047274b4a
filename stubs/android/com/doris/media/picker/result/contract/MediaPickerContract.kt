// Stand-in for the media picker library's contract (not its code): picks, at once, the first images
// by name of the folder named by the system property iss.pickerDir (nothing without one).
package com.doris.media.picker.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.doris.media.picker.result.MediaPickerResult
import java.io.File

class MediaPickerParameter(val max: Int)

class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {

    override fun createIntent(context: Context, input: MediaPickerParameter) = Intent()

    override fun parseResult(resultCode: Int, intent: Intent?) = MediaPickerResult(emptyList())

    override fun getSynchronousResult(context: Context, input: MediaPickerParameter) =
        SynchronousResult(MediaPickerResult(System.getProperty("iss.pickerDir")?.let { File(it).listFiles() }.orEmpty()
            .filter { it.name.matches(Regex("(?i).+\\.(png|jpe?g|webp)")) }.map { it.absolutePath }.sorted().take(input.max)))
}
