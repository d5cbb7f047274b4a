// Stand-in for the image editor library's native PhotoProcessing (not its code): a 3x3 smoothing
// blended in by level (0-500) and a whitening towards white by level (0-10), in place on a mutable bitmap.
package com.xinlan.imageeditlibrary.editimage.fliter

import android.graphics.Bitmap

object PhotoProcessing {

    @JvmStatic
    fun handleSmooth(bitmap: Bitmap, level: Float) {
        val blend = (level / 500f).coerceIn(0f, 1f)
        process(bitmap) { src, width, i ->
            val x = i % width
            val y = i / width
            val sums = IntArray(3)
            var count = 0
            for (dy in -1..1) for (dx in -1..1) {
                val neighbour = (y + dy) * width + x + dx
                if (x + dx in 0 until width && neighbour in src.indices) {
                    for (c in 0..2) sums[c] += src[neighbour] shr 8 * c and 255
                    count++
                }
            }
            IntArray(3) { c -> ((src[i] shr 8 * c and 255) * (1 - blend) + sums[c] / count * blend).toInt() }
        }
    }

    @JvmStatic
    fun handleWhiteSkin(bitmap: Bitmap, level: Float) {
        val blend = (level / 20f).coerceIn(0f, 1f)
        process(bitmap) { src, _, i -> IntArray(3) { c -> (src[i] shr 8 * c and 255).let { it + ((255 - it) * blend).toInt() } } }
    }

    private fun process(bitmap: Bitmap, pixel: (IntArray, Int, Int) -> IntArray) {
        if (!bitmap.isMutable) return
        val width = bitmap.width
        val src = IntArray(width * bitmap.height).also { bitmap.getPixels(it, 0, width, 0, 0, width, bitmap.height) }
        val out = IntArray(src.size) { i -> pixel(src, width, i).let { (b, g, r) -> src[i] and -0x1000000 or (r shl 16) or (g shl 8) or b } }
        bitmap.setPixels(out, 0, width, 0, 0, width, bitmap.height)
    }
}
