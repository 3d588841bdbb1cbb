/*
 * Shows the units as a scrollable radio list inside an AlertDialog. RadioChoice is the row each
 * entry is built from, and SettingsScreen uses it too for its grouping and theme lists.
 */
package com.ralmelin.convert.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralmelin.convert.model.UnitItem

/**
 * Lists the units to choose from, currentUnit marked. A pick is passed on and closes the dialog.
 */
@Composable
fun UnitPickerDialog(
    title: String,
    units: List<UnitItem>,
    currentUnit: UnitItem,
    onSelectUnit: (UnitItem) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Units are matched to currentUnit by id, not by object equality, so a different
                // instance with the same id is still marked.
                units.forEach { unit ->
                    RadioChoice("${unit.name} (${unit.symbol})", unit.id == currentUnit.id) {
                        onSelectUnit(unit)
                        // Dismissal comes after the selection, so the caller receives the new unit
                        // before it is told to close the dialog.
                        onDismiss()
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}

/** One choice of a list: a radio button and its label, the whole row tappable. */
@Composable
fun RadioChoice(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // onClick is null, so the radio button takes no clicks itself; the row's selectable
        // modifier handles the tap for the whole row and carries its selected state.
        RadioButton(selected = selected, onClick = null)
        Text(label)
    }
}
