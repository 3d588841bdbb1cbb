package com.ralmelin.convert

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (see README): Robolectric hosts the real MainActivity, and this prints what its screen
 * shows as the Compose semantics tree. -Dsteps="Temperature;type:100" first taps each text named
 * (the first node showing it) or, for "type:", replaces the input field's text.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun show() {
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            if (step.startsWith("type:")) {
                rule.onNode(hasSetTextAction()).performTextReplacement(step.removePrefix("type:"))
            } else {
                rule.onAllNodesWithText(step).onFirst().performSemanticsAction(SemanticsActions.OnClick)
            }
        }
        rule.waitForIdle()
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
    }
}
