/*
 * Draws a sideways-scrolling row of filter chips, one for each UnitCategory value, and reports a
 * tap through onCategorySelect. It keeps no state of its own, so the marked chip changes only when
 * the caller passes a new selectedCategory.
 */
package com.ralmelin.convert.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralmelin.convert.model.UnitCategory

/**
 * One chip per category in a row that scrolls sideways; the selected category's chip is marked.
 */
@Composable
fun CategorySelector(
    selectedCategory: UnitCategory,
    onCategorySelect: (UnitCategory) -> Unit
) {
    // horizontalScroll comes before padding, so the padding sits inside the scrolled content and
    // moves with the chips.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Chips follow the enum's declaration order, so a new UnitCategory constant shows up here
        // with no change to this code.
        UnitCategory.values().forEach { category ->
            FilterChip(
                selected = category == selectedCategory,
                onClick = { onCategorySelect(category) },
                label = { Text(category.displayName) }
            )
        }
    }
}
