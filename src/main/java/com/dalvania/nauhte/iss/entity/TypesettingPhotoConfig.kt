/*
 * Computes how copies of one IdPhoto tile a sheet drawn at width by height pixels. calc fits
 * copies with gaps of 8 into a 152 by 102 unit grid and turns them sideways when no copy fits
 * upright. It then scales each copy to pixels and centres the whole block.
 */
package com.dalvania.nauhte.iss.entity

class TypesettingPhotoConfig {

    var scale = 0f

    var columns = 0
    var rows = 0

    var startX = 0
    var startY = 0

    var drawWidth = 0   //画图大小
    var drawHeight = 0  //画图大小

    var needRotate = false


    companion object {

        @JvmStatic
        fun calc(idPhoto: IdPhoto, width: Int, height: Int): TypesettingPhotoConfig {
            val config = TypesettingPhotoConfig()

            config.scale = width * 1f / 152

            var columnT = 152 / (idPhoto.printingWidth + 8)
            var rowT = 102 / (idPhoto.printingHeight + 8)

            var columnR = 102 / (idPhoto.printingWidth + 8)
            var rowR = 152 / (idPhoto.printingHeight + 8)

            // For example, printingWidth 25, printingHeight 35, width 1520 and height 1020 give
            // scale 10, columns 152/33=4 and rows 102/43=2 with no rotation. They also give
            // drawWidth 250 and drawHeight 350, startX (1520-1000-24)/2=248 and startY
            // (1020-700-8)/2=156.
            if (columnT < 1 || rowT < 1) {
                config.needRotate = true
                config.columns = rowR
                config.rows = columnR
            } else {
                config.columns = columnT
                config.rows = rowT
            }

            val xPaddingT = (config.columns - 1) * 8
            val yPaddingT = (config.rows - 1) * 8

            // A rotated photo lies on its side: its height runs along the sheet's width.
            config.drawWidth = ((if (config.needRotate) idPhoto.printingHeight else idPhoto.printingWidth) * config.scale).toInt()
            config.drawHeight = ((if (config.needRotate) idPhoto.printingWidth else idPhoto.printingHeight) * config.scale).toInt()

            config.startX =
                (width - config.drawWidth * config.columns - xPaddingT) / 2
            config.startY = (height - config.drawHeight * config.rows - yPaddingT) / 2

            return config
        }
    }
}
