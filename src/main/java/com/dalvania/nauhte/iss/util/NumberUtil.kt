/*
 * Decimal arithmetic through BigDecimal, so results keep the given number of places without binary
 * rounding errors.
 */
package com.dalvania.nauhte.iss.util

import java.math.BigDecimal
import java.math.RoundingMode

object NumberUtil {

    /** a / b cut (not rounded) to scale decimals. */
    fun divide(a: Int, b: Int, scale: Int): Double = divide(a, b.toDouble(), scale)

    /**
     * RoundingMode.DOWN cuts toward zero: 2/3 to 2 places gives 0.66, and -1/3 gives -0.33. A b of
     * 0 throws ArithmeticException.
     */
    fun divide(a: Int, b: Double, scale: Int): Double =
        BigDecimal(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.DOWN).toDouble()

    /**
     * HALF_UP: 1.005 × 1 to 2 places gives 1.01, since valueOf keeps 1.005 as written.
     */
    fun multiply(a: Double, b: Double, scale: Int): Double =
        BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
