/*
 * Checks what outlives an activity. The first test launches MainActivity twice with
 * ActivityScenario and expects the second launch to show the first one's settings, favorites and
 * history. The second test calls PreferencesManager directly against its SharedPreferences file.
 * An empty compose rule is used because the test launches activities itself.
 */
package com.ralmelin.convert

import android.content.Context
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.ralmelin.convert.data.PreferencesManager
import com.ralmelin.convert.model.GroupingFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 10, and the fallbacks of PreferencesManager that every start goes through. */
@RunWith(RobolectricTestRunner::class)
class PersistenceTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = forgetEarlierApplication()

    @Test
    fun settingsFavoritesAndHistorySurviveARestart() {
        // use closes the scenario and destroys the activity, so the second launch can only see
        // what was written to storage.
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Settings").performClick()
            rule.onNodeWithText("No Separator (1234.56)").performClick()
            rule.onNodeWithText("Favorites").performClick()
            rule.onNodeWithContentDescription("Remove km/h → mph").performClick()
            rule.onNodeWithText("Convert").performClick()
            rule.onAllNodesWithText("Copy").onFirst().performClick()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The grouping chosen before is in force from the start: 1 km shows as 1000 m with no
            // separator.
            rule.onNodeWithText("1000 m").assertExists()
            rule.onNodeWithText("History").performClick()
            rule.onNodeWithText("1 km → 1000 m").assertExists()
            rule.onNodeWithText("Favorites").performClick()
            rule.onNodeWithText("Kilometer → Meter").assertExists()
            rule.onNodeWithText("km/h → mph").assertDoesNotExist()
            rule.onNodeWithText("Settings").performClick()
            rule.onNodeWithText("No Separator (1234.56)").assertIsSelected()
        }
    }

    @Test
    fun missingEmptyOrMalformedDataFallsBackToDefaults() {
        val context = RuntimeEnvironment.getApplication()
        val stored = context.getSharedPreferences("indic_convert_prefs", Context.MODE_PRIVATE)
        val prefs = PreferencesManager(context)
        // With nothing stored, four default favorites come back and history is empty.
        assertEquals(4, prefs.getFavorites().size)
        assertEquals(emptyList<Any>(), prefs.getHistory())
        prefs.saveFavorites(emptyList())
        // Saving an empty list still reads back as the four defaults.
        assertEquals(4, prefs.getFavorites().size)
        stored.edit().putString("user_favorites", """[{"id":"x"}]""").putString("user_history", "not json")
            .putString("settings_grouping", "LAKHS").commit()
        // Favorites with missing fields, history that is not JSON, and an unknown grouping name
        // each fall back: the default favorites (fav_temp first), an empty history and STANDARD
        // grouping.
        assertEquals("fav_temp", prefs.getFavorites().first().id)
        assertEquals(emptyList<Any>(), prefs.getHistory())
        assertEquals(GroupingFormat.STANDARD, prefs.getSettings().groupingFormat)
    }
}
