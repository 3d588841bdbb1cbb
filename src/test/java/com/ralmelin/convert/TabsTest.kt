/*
 * Walks MainActivity's other tabs through the inherited rule: favorites applied and removed,
 * history ordered, restored and cleared, settings taking effect on the converter, and navigation
 * in portrait and landscape. Layout checks compare node bounds in root coordinates. The theme
 * check renders the decor view into a bitmap and compares a corner pixel before and after
 * switching to Dark.
 */
package com.ralmelin.convert

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 6 to 9: the Favorites, History and Settings tabs and the navigation between them. */
@RunWith(RobolectricTestRunner::class)
class TabsTest : MainActivityTest() {
    private fun top(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().top
    private fun left(text: String) = rule.onNodeWithText(text).getUnclippedBoundsInRoot().left

    /**
     * waitForIdle lets the theme change recompose first, and the draw runs on the UI thread; pixel
     * (5, 5) is the sample compared.
     */
    private fun cornerPixel(): Int {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        return bitmap.getPixel(5, 5)
    }

    @Test
    fun favoritesOpenOnTheConverterAndCanBeRemoved() {
        rule.onNodeWithText("Favorites").performClick()
        listOf("Celsius → Fahrenheit", "Kilometer → Meter", "Kilogram → Pound", "km/h → mph").forEach(::shows)
        rule.onNodeWithContentDescription("Remove Kilogram → Pound").performClick()
        shows("Favorite removed")
        rule.onNodeWithText("Kilogram → Pound").assertDoesNotExist()
        rule.onNodeWithText("Celsius → Fahrenheit").performClick()
        rule.onNodeWithText("Temperature Workbench").assertExists()
        // The favorite opens temperature with the input still 1, and 1 °C is 33.8 °F.
        shows("33.8 °F")
    }

    @Test
    fun historyListsNewestFirstRestoresAndClears() {
        type("5")
        rule.onAllNodesWithText("Copy").onFirst().performClick()
        rule.onNodeWithText("Temperature").performScrollTo().performClick()
        type("7")
        rule.onAllNodesWithText("Copy").onFirst().performClick()
        rule.onNodeWithText("History").performClick()
        // Newest first means the later 7 °C entry has the smaller top and sits above the 5 km
        // entry.
        assertTrue(top("7 °C → 44.6 °F") < top("5 km → 5,000 m"))
        rule.onNodeWithText("5 km → 5,000 m").performClick()
        rule.onNodeWithText("Length Workbench").assertExists()
        // Restoring an entry brings back both its category and the input it was recorded with.
        rule.onNode(hasSetTextAction()).assert(hasText("5"))
        rule.onNodeWithText("History").performClick()
        rule.onNodeWithText("Clear").performClick()
        shows("Conversion history cleared")
        rule.onNodeWithText("5 km → 5,000 m").assertDoesNotExist()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsApplyAtOnce() {
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Indian Lakhs (1,23,456.78)").performClick()
        rule.onNodeWithText("Convert").performClick()
        type("1000")
        // 1000 km is 1,000,000 m, which Indian grouping prints as 10,00,000.
        shows("10,00,000 m")
        rule.onNodeWithText("Settings").performClick()
        // The chip labeled 2 sets two decimals: 1 ft is 0.3048 m, rounded to 0.30 and shown as 0.3
        // m.
        rule.onNodeWithText("2").performClick()
        rule.onNodeWithText("Convert").performClick()
        type("1")
        rule.onAllNodesWithText("Kilometer").onFirst().performClick()
        rule.onNodeWithText("Foot (ft)").performClick()
        shows("0.3 m")
        rule.onNodeWithText("Settings").performClick()
        val light = cornerPixel()
        rule.onNodeWithText("Dark").performScrollTo().performClick()
        rule.onNodeWithText("Dark").assertIsSelected()
        // NATIVE graphics mode makes Robolectric draw real pixels, so Dark must change the sampled
        // color.
        assertNotEquals(light, cornerPixel())
    }

    @Test
    fun subtitlesFollowTheTabAndBackReturnsToTheConverter() {
        mapOf("Favorites" to "Bookmarked Conversions", "History" to "Recent Conversions", "Settings" to "Settings & About")
            .forEach { (tab, subtitle) ->
                rule.onNodeWithText(tab).performClick()
                rule.onNodeWithText(subtitle).assertExists()
                // Back from any other tab returns to the converter, checked by its workbench
                // title.
                rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                rule.onNodeWithText("Length Workbench").assertExists()
            }
        // In portrait the tabs sit in one row and share a top edge.
        assertTrue(top("Convert") == top("Settings"))
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapePutsTheTabsInARail() {
        // The land qualifier moves the tabs into a vertical rail, so they share a left edge with
        // Convert above Settings.
        assertTrue(left("Convert") == left("Settings") && top("Convert") < top("Settings"))
        rule.onNodeWithText("History").performClick()
        rule.onNodeWithText("Recent Conversions").assertExists()
    }
}
