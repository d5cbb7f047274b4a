// Stand-in for the media picker library's result (not its code): the picked paths.
package com.doris.media.picker.result

class MediaPickerResult(val paths: List<String>) {
    val isPicker get() = paths.isNotEmpty()
    val firstPath get() = paths.firstOrNull() ?: ""
}
