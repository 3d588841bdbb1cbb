/*
 * Tests the rules below the UI, with no activity: UnitFormatter.formatNumber through a helper that
 * builds AppSettings, the offset conversions of temperature from UnitRegistry, and
 * ConvertViewModel's history list. Robolectric supplies the Application the view model is built
 * with.
 */
package com.ralmelin.convert

import com.ralmelin.convert.model.AppSettings
import com.ralmelin.convert.model.GroupingFormat
import com.ralmelin.convert.model.UnitCategory
import com.ralmelin.convert.model.UnitFormatter
import com.ralmelin.convert.model.UnitRegistry
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the conversions rest on: formatting, affine temperature, and the history list. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private fun format(value: Double, precision: Int = 4, grouping: GroupingFormat = GroupingFormat.STANDARD) =
        UnitFormatter.formatNumber(value, AppSettings(decimalPrecision = precision, groupingFormat = grouping))

    @Test
    fun groupingAndRounding() {
        assertEquals("1,234,567.891", format(1234567.891))
        // Indian grouping puts the first comma after three digits and every two digits after that.
        assertEquals("-12,34,567", format(-1234567.0, grouping = GroupingFormat.INDIAN))
        assertEquals("999", format(999.0, grouping = GroupingFormat.INDIAN))
        assertEquals("1234567.891", format(1234567.891, grouping = GroupingFormat.NONE))
        assertEquals("0.123457", format(0.1234567, precision = -1))
        // 2.5 at precision 0 gives 3, so a half rounds up here rather than to the even 2.
        assertEquals("3", format(2.5, precision = 0))
        // Negative zero prints without a sign.
        assertEquals("0", format(-0.0))
        assertEquals("-", format(Double.NaN))
    }

    @Test
    fun scientificNotationForVerySmallOrLargeValues() {
        assertEquals("1.234e-7", format(1.234e-7))
        assertEquals("-1.5e13", format(-1.5e13, precision = 2))
        assertEquals("1.2346e-7", format(1.23456e-7, precision = -1))
        // 999,999,999,999 still prints in full, so scientific notation for large values starts
        // above it, as -1.5e13 shows.
        assertEquals("999,999,999,999", format(999_999_999_999.0))
    }

    @Test
    fun temperatureConvertsWithOffsets() {
        // The first three units destructure in registry order; the asserts below confirm them as
        // Celsius, Fahrenheit and Kelvin.
        val (c, f, k) = UnitRegistry.getUnitsForCategory(UnitCategory.TEMPERATURE)
        assertEquals(212.0, c.convertTo(f, 100.0), 1e-9)
        assertEquals(-40.0, f.convertTo(c, -40.0), 1e-9)
        assertEquals(-273.15, k.convertTo(c, 0.0), 1e-9)
        assertEquals(273.15, f.convertTo(k, 32.0), 1e-9)
    }

    @Test
    fun historyKeepsFiftyNewestFirstAndSkipsAnImmediateRepeat() {
        val viewModel = ConvertViewModel(RuntimeEnvironment.getApplication())
        fun record(input: String) {
            viewModel.setInput(input)
            viewModel.recordConversionHistory()
        }
        fun inputs() = viewModel.uiState.value.history.map { it.inputValue }
        (1..55).forEach { record("$it") }
        assertEquals(50, inputs().size)
        assertEquals(listOf("55", "54"), inputs().take(2))
        // Fifty-five records keep the newest 50, so 1 to 5 are dropped and 6 is the oldest left.
        assertEquals("6", inputs().last())
        record("55")
        // Recording 55 again right after 55 adds nothing, and abc is not recorded. The later 54 is
        // recorded because only an immediate repeat is skipped.
        record("abc")
        assertEquals("55", inputs()[0])
        assertEquals("54", inputs()[1])
        record("54")
        assertEquals(listOf("54", "55", "54"), inputs().take(3))
    }
}
