/*
 * Draws the converter's main card as a stateless composable: every value shown comes from
 * parameters and every tap or edit goes to a callback. The caller owns the state and must pass
 * back updated values for the card to change. The top row picks and swaps units, the text field
 * edits the input, and the bottom row shows the result with its copy and favorite controls.
 */
package com.ralmelin.convert.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ralmelin.convert.model.UnitItem

/**
 * The main card: source and target units (each opens its picker), the input field, and the result
 * with its copy and favorite controls. outputString is shown as given.
 */
@Composable
fun ConversionCard(
    fromUnit: UnitItem,
    toUnit: UnitItem,
    inputString: String,
    outputString: String,
    isFavorite: Boolean,
    onUpdateInput: (String) -> Unit,
    onSwapUnits: () -> Unit,
    onOpenFromPicker: () -> Unit,
    onOpenToPicker: () -> Unit,
    onCopyResult: () -> Unit,
    onSaveFavorite: () -> Unit,
    onClearInput: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Both unit buttons take weight 1f, so they split evenly the width left after the
                // Swap button.
                TextButton(onClick = onOpenFromPicker, modifier = Modifier.weight(1f)) {
                    Text(fromUnit.name)
                }
                TextButton(onClick = onSwapUnits) { Text("Swap") }
                TextButton(onClick = onOpenToPicker, modifier = Modifier.weight(1f)) {
                    Text(toUnit.name)
                }
            }
            // onValueChange passes the raw text straight to onUpdateInput, and the card does no
            // parsing. The Decimal keyboard type is only a hint to the soft keyboard, so any text
            // can still reach the caller.
            OutlinedTextField(
                value = inputString,
                onValueChange = onUpdateInput,
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                suffix = { Text(fromUnit.symbol) },
                trailingIcon = {
                    IconButton(onClick = onClearInput) {
                        // Tests find the clear control by this content description, so changing
                        // the text breaks the lookups that tap it.
                        Icon(AppIcons.clear, contentDescription = "Clear input")
                    }
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    outputString,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    color = MaterialTheme.colorScheme.primary
                )
                TextButton(onClick = onCopyResult) { Text("Copy") }
                // The click always calls onSaveFavorite, while the icon and description flip on
                // isFavorite. Whether that means adding or removing is left to the caller; the
                // tests show it toggling.
                IconButton(onClick = onSaveFavorite) {
                    Icon(
                        imageVector = if (isFavorite) AppIcons.favoriteFilled else AppIcons.favoriteBorder,
                        contentDescription = if (isFavorite) "Remove from favorites" else "Add to favorites"
                    )
                }
            }
        }
    }
}
