/*
 * Lists a preview of the input in each unit of the category, one tappable row per UnitPreviewItem.
 * The table converts nothing itself and shows formattedValue as given. The row whose unit id
 * equals selectedToUnit's is highlighted and bold, and row taps and copies go back to the caller
 * through onSelectToUnit and onCopyPreview.
 */
package com.ralmelin.convert.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ralmelin.convert.model.UnitItem
import com.ralmelin.convert.ui.viewmodel.UnitPreviewItem

/**
 * The input converted into every unit of the category, one row each. The target's row is marked;
 * tapping a row makes its unit the target.
 */
@Composable
fun WorkbenchTable(
    previews: List<UnitPreviewItem>,
    fromUnit: UnitItem,
    selectedToUnit: UnitItem,
    onSelectToUnit: (UnitItem) -> Unit,
    onCopyPreview: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth()) {
        Text(
            "From ${fromUnit.name}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleSmall
        )
        previews.forEach { preview ->
            val isTarget = preview.unit.id == selectedToUnit.id
            // Background comes before selectable and padding, so the highlight fills the whole
            // row, start padding included. selectable gives the row the selected state that tests
            // check with assertIsSelected.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isTarget) MaterialTheme.colorScheme.primaryContainer else Color.Transparent)
                    .selectable(selected = isTarget, onClick = { onSelectToUnit(preview.unit) })
                    .padding(start = 16.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(preview.unit.name, fontWeight = if (isTarget) FontWeight.Bold else null)
                    Text(
                        preview.unit.symbol,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Text(preview.formattedValue, fontWeight = if (isTarget) FontWeight.Bold else null)
                // Value and symbol are passed separately; joining them into text such as
                // "3,280.8399 ft" is done by the caller.
                TextButton(onClick = { onCopyPreview(preview.formattedValue, preview.unit.symbol) }) {
                    Text("Copy")
                }
            }
        }
    }
}
