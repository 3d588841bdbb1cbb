/*
 * Drives MainActivity under Robolectric through the rule from MainActivityTest and checks the
 * converter tab as a user sees it: start-up, categories, input edits, pickers, copying and
 * favorites. Most steps act on the semantics tree by visible text. The keypad test calls the
 * activity's ConvertViewModel directly and then checks the screen. Expected strings rely on each
 * test starting from Kilometer to Meter with input 1.
 */
package com.ralmelin.convert

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertCountEquals
import androidx.lifecycle.ViewModelProvider
import com.ralmelin.convert.model.UnitCategory
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** Jobs 1 to 5 and 11 of the converter tab, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ConverterTest : MainActivityTest() {
    /**
     * Reads the first item of the primary clip; the !! fails the test if nothing has been copied.
     */
    private fun clipboardText() = (rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun startsPastTheSplashOnKilometerToMeter() {
        // The manifest names the starting theme, while the activity's runtime theme field must
        // already hold Theme_App, which shows it has moved past the splash theme.
        val manifestTheme = rule.activity.packageManager.getActivityInfo(rule.activity.componentName, 0).theme
        assertEquals(R.style.Theme_App_Starting, manifestTheme)
        assertEquals(R.style.Theme_App, ReflectionHelpers.getField<Int>(rule.activity, "mThemeResource"))
        rule.onNodeWithText("Length Workbench").assertExists()
        rule.onNode(hasSetTextAction()).assert(hasText("1"))
        listOf("Kilometer", "Meter", "1,000 m", "Convert", "Favorites", "History", "Settings").forEach(::shows)
    }

    @Test
    fun everyCategoryOpensOnItsDefaultPairAndTheOutputFollowsTheInput() {
        UnitCategory.values().forEach { category ->
            rule.onNodeWithText(category.displayName).performScrollTo().performClick()
            rule.onNodeWithText("${category.displayName} Workbench").assertExists()
        }
        rule.onNodeWithText("Temperature").performScrollTo().performClick()
        type("100")
        shows("212 °F")
        rule.onNode(hasText("K") and hasText("373.15")).assertExists()
        rule.onNodeWithText("Length").performScrollTo().performClick()
        type("5")
        shows("5,000 m")
        rule.onNode(hasText("ft") and hasText("16,404.1995")).assertExists()
        type("abc")
        // Unparseable input shows "-" in place of each number. The expected count of eleven is
        // tied to how many length values the screen shows at once.
        rule.onAllNodesWithText("-").assertCountEquals(11)
        rule.onNodeWithContentDescription("Clear input").performClick()
        rule.onNode(hasSetTextAction()).assert(hasText("0"))
        shows("0 m")
    }

    @Test
    fun pickerSwapAndRowTapChangeTheUnits() {
        // Kilometer shows both on the card's source button and in the workbench; onFirst picks the
        // button, as the source dialog that opens confirms.
        rule.onAllNodesWithText("Kilometer").onFirst().performClick()
        rule.onNodeWithText("Select Source Unit").assertExists()
        rule.onNodeWithText("Mile (mi)").performClick()
        rule.onNodeWithText("Select Source Unit").assertDoesNotExist()
        shows("1,609.344 m")
        rule.onNodeWithText("Swap").performClick()
        // Swap keeps input 1 but now converts meters to miles: 1 m is 0.000621 mi, which rounds to
        // 0.0006 at four decimals.
        shows("0.0006 mi")
        rule.onNode(hasText("ft") and hasText("Foot")).performScrollTo().performClick()
        rule.onNode(hasText("ft") and hasText("Foot")).assertIsSelected()
        shows("3.2808 ft")
    }

    @Test
    fun copyPutsValueAndSymbolOnTheClipboardAndRecordsHistory() {
        // Copy in the ft row copies that preview: 1 km is 3,280.8399 ft, with the symbol added
        // after a space.
        rule.onNode(hasText("Copy") and hasAnyAncestor(hasText("ft"))).performScrollTo().performClick()
        assertEquals("3,280.8399 ft", clipboardText())
        shows("Copied 3,280.8399 ft to clipboard")
        // The first Copy on screen is the card's; it copies the main result and records the
        // conversion that History then lists.
        rule.onAllNodesWithText("Copy").onFirst().performScrollTo().performClick()
        assertEquals("1,000 m", clipboardText())
        shows("Copied 1,000 m to clipboard")
        rule.onNodeWithText("History").performClick()
        shows("1 km → 1,000 m")
    }

    @Test
    fun starTogglesTheCurrentPairAsFavorite() {
        rule.onNodeWithContentDescription("Remove from favorites").performClick()
        shows("Removed from favorites")
        rule.onNodeWithContentDescription("Add to favorites").performClick()
        shows("Added to favorites")
        rule.onNodeWithContentDescription("Remove from favorites").assertExists()
    }

    @Test
    fun keypadCallsEditTheInputByTheirRules() {
        // ViewModelProvider on the activity returns the same stored instance the screen uses, so
        // edits here reach the UI.
        val viewModel = ViewModelProvider(rule.activity)[ConvertViewModel::class.java]
        fun input() = viewModel.uiState.value.inputString
        rule.runOnIdle {
            viewModel.clearInput()
            viewModel.toggleSign()
            assertEquals("-0", input())
            viewModel.appendDigit("5")
            assertEquals("-5", input())
            viewModel.appendDecimal()
            // A second decimal point is ignored, keeping "-5." valid before the 2.
            viewModel.appendDecimal()
            viewModel.appendDigit("2")
            assertEquals("-5.2", input())
            viewModel.toggleSign()
            repeat(20) { viewModel.appendDigit("1") }
            // Twenty appended digits stop at 15 characters in total.
            assertEquals(15, input().length)
            viewModel.clearInput()
            viewModel.appendDigit("1")
            viewModel.appendDigit("2")
            viewModel.backspace()
            assertEquals("1", input())
            viewModel.toggleSign()
            viewModel.backspace()
            // Backspace on "-1" gives "0", not "-" or an empty string.
            assertEquals("0", input())
            viewModel.appendDigit("7")
        }
        // Appending to "0" replaces it, so 7 km reads 7,000 m.
        shows("7,000 m")
    }
}
