package com.ralmelin.convert

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Rule
import org.robolectric.util.ReflectionHelpers

/**
 * lifecycle's AndroidViewModelFactory keeps the Application it was first made with, so the view
 * models of a later test would read the preferences of an earlier one; each test drops it.
 */
fun forgetEarlierApplication() =
    ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)

/** The tests that run MainActivity, with the lookups they share. */
abstract class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    fun type(text: String) = rule.onNode(hasSetTextAction()).performTextReplacement(text)
    fun shows(text: String) = rule.onAllNodesWithText(text).onFirst().assertExists()

    @After
    fun tearDown() = forgetEarlierApplication()
}
