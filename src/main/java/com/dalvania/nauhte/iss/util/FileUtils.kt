/*
 * File helpers for naming, copying and sizing files.
 */
package com.dalvania.nauhte.iss.util

import java.io.File
import java.util.UUID

object FileUtils {

    /** A unique id for a new file name. */
    @JvmStatic
    fun newFileId(): String = UUID.randomUUID().toString().replace("-", "")

    @JvmStatic
    fun copyFile(src: String, dst: String) {
        File(src).copyTo(File(dst), true)
    }

    /** The file's size in KB. */
    @JvmStatic
    fun fileSize(path: String): Long = File(path).length() / 1024
}
