/*
 * Turns a Double into display text using the decimal precision and grouping style from
 * AppSettings. NaN and infinities become a dash and zero becomes "0". Magnitudes below 0.000001 or
 * at least one trillion use lowercase scientific notation. All other values are rounded half-up
 * through BigDecimal and trailing zeros are dropped. The integer digits are then grouped in the
 * standard or Indian style, or left ungrouped, and the sign is put back last.
 */
package com.ralmelin.convert.model

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

object UnitFormatter {

    fun formatNumber(value: Double, settings: AppSettings): String {
        if (value.isNaN() || value.isInfinite()) return "-"
        if (value == 0.0) return "0"

        val absVal = abs(value)
        val isNegative = value < 0

        // Scientific notation thresholds
        if (absVal < 0.000001 || absVal >= 1_000_000_000_000.0) {
            // Apply scientific notation
            val pattern = if (settings.decimalPrecision > 0) {
                "0.${"#".repeat(settings.decimalPrecision)}E0"
            } else {
                "0.####E0"
            }
            // Locale.US keeps the decimal point as '.' whatever the device locale is. A precision
            // of 2 builds the pattern "0.##E0", while a precision of 0 or -1 falls back to four
            // optional digits.
            val df = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
            return df.format(value).lowercase() // e.g. "1.23E-5" -> "1.23e-5"
        }

        // Normal notation
        val precision = if (settings.decimalPrecision == -1) 6 else settings.decimalPrecision
        // Parsing value.toString() rounds the shortest decimal form of the double, not its exact
        // binary expansion.
        val roundedBD = BigDecimal(value.toString())
            .setScale(precision, RoundingMode.HALF_UP)
            .stripTrailingZeros()

        // stripTrailingZeros can leave a negative scale, for example 1000 as 1E+3, so plain form
        // is required here.
        val rawString = roundedBD.toPlainString() // avoid scientific notation
        
        // Split integer and decimal
        val parts = rawString.split(".")
        // The minus sign is dropped so grouping sees digits only; it is re-added through prefix.
        val integerPart = parts[0].removePrefix("-")
        val decimalPart = if (parts.size > 1) parts[1] else ""

        // Apply grouping formatting
        val formattedIntegerPart = when (settings.groupingFormat) {
            GroupingFormat.STANDARD -> formatStandardGrouping(integerPart)
            GroupingFormat.INDIAN -> formatIndianGrouping(integerPart)
            GroupingFormat.NONE -> integerPart
        }

        // A value such as -0.004 at precision 2 rounds to zero, so the signum check prevents the
        // output "-0".
        val prefix = if (isNegative && roundedBD.signum() != 0) "-" else ""
        return if (decimalPart.isEmpty()) {
            "$prefix$formattedIntegerPart"
        } else {
            "$prefix$formattedIntegerPart.$decimalPart"
        }
    }

    private fun formatStandardGrouping(intStr: String): String {
        // e.g. 1234567 -> 1,234,567
        val sb = StringBuilder()
        var count = 0
        // Digits are read right to left with a comma after every third one except the leading
        // digit, then the result is reversed: "1234" gives "432,1", which becomes "1,234".
        for (i in intStr.length - 1 downTo 0) {
            sb.append(intStr[i])
            count++
            if (count % 3 == 0 && i != 0) {
                sb.append(',')
            }
        }
        return sb.reverse().toString()
    }

    private fun formatIndianGrouping(intStr: String): String {
        // e.g. 1234567 -> 12,34,567
        if (intStr.length <= 3) return intStr
        // The last three digits stay together and the rest are paired. "1234567" splits into
        // "1234" and "567", giving "12,34,567".
        val lastThree = intStr.substring(intStr.length - 3)
        val restStr = intStr.substring(0, intStr.length - 3)
        
        val sb = StringBuilder()
        var count = 0
        for (i in restStr.length - 1 downTo 0) {
            sb.append(restStr[i])
            count++
            if (count % 2 == 0 && i != 0) {
                sb.append(',')
            }
        }
        return sb.reverse().toString() + "," + lastThree
    }
}
