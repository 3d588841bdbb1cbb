/*
 * Renders the unit converter screen as a scrolling column of a category selector, a main
 * conversion card and a table of previews, all drawn from the passed ConvertUiState, with user
 * actions sent to ConvertViewModel. Two local flags decide whether the source or target unit
 * picker dialog is shown, and both dialogs list the units of the selected category. Copying a
 * value, from the card or from a preview row, goes through one shared lambda that fills the
 * clipboard, asks for a snackbar and records history.
 */
package com.ralmelin.convert.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ralmelin.convert.model.UnitRegistry
import com.ralmelin.convert.ui.components.CategorySelector
import com.ralmelin.convert.ui.components.ConversionCard
import com.ralmelin.convert.ui.components.UnitPickerDialog
import com.ralmelin.convert.ui.components.WorkbenchTable
import com.ralmelin.convert.ui.viewmodel.ConvertUiState
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel

@Composable
fun ConverterScreen(
    state: ConvertUiState,
    viewModel: ConvertViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    
    // Each flag is set true only by the card's picker buttons and set false only by the matching
    // dialog's onDismiss; being remembered, they reset if the screen leaves composition.
    var isSelectingFromUnit by remember { mutableStateOf(false) }
    var isSelectingToUnit by remember { mutableStateOf(false) }

    // Keyed on selectedCategory so the registry lookup reruns only when the category changes, not
    // on every recomposition caused by typing.
    val currentCategoryUnits = remember(state.selectedCategory) {
        UnitRegistry.getUnitsForCategory(state.selectedCategory)
    }

    // Builds the clipboard text as value, space, symbol, so "12.5" and "km" give "12.5 km".
    // Besides the snackbar, every copy also records a history entry.
    val onCopyResult = { valueToCopy: String, unitSymbol: String ->
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Converted Value", "$valueToCopy $unitSymbol")
        clipboard.setPrimaryClip(clip)
        viewModel.showSnackbar("Copied $valueToCopy $unitSymbol to clipboard")
        viewModel.recordConversionHistory()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Category selection
        CategorySelector(
            selectedCategory = state.selectedCategory,
            onCategorySelect = { viewModel.selectCategory(it) }
        )

        Spacer(modifier = Modifier.height(4.dp))

        // Main conversion card
        ConversionCard(
            fromUnit = state.fromUnit,
            toUnit = state.toUnit,
            inputString = state.inputString,
            outputString = "${state.outputString} ${state.toUnit.symbol}",
            isFavorite = state.isCurrentFavorite,
            onUpdateInput = { viewModel.setInput(it) },
            onSwapUnits = { viewModel.swapUnits() },
            onOpenFromPicker = { isSelectingFromUnit = true },
            onOpenToPicker = { isSelectingToUnit = true },
            onCopyResult = { onCopyResult(state.outputString, state.toUnit.symbol) },
            onSaveFavorite = { viewModel.toggleFavoriteCurrent() },
            onClearInput = { viewModel.clearInput() },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Table of conversions into the other units of the category
        WorkbenchTable(
            previews = state.previews,
            fromUnit = state.fromUnit,
            selectedToUnit = state.toUnit,
            onSelectToUnit = { viewModel.setToUnit(it) },
            onCopyPreview = { value, unitSymbol -> onCopyResult(value, unitSymbol) },
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        )

        // Bottom spacing
        Spacer(modifier = Modifier.height(24.dp))
    }

    // Modal Unit Picker for Source Unit
    if (isSelectingFromUnit) {
        // Selecting a unit does not clear isSelectingFromUnit here, so closing relies on the
        // dialog itself calling onDismiss.
        UnitPickerDialog(
            title = "Select Source Unit",
            units = currentCategoryUnits,
            currentUnit = state.fromUnit,
            onSelectUnit = { viewModel.setFromUnit(it) },
            onDismiss = { isSelectingFromUnit = false }
        )
    }

    // Modal Unit Picker for Target Unit
    if (isSelectingToUnit) {
        // setToUnit is the same call the table uses when a preview row is tapped, so both paths
        // change the target unit in one way.
        UnitPickerDialog(
            title = "Select Target Unit",
            units = currentCategoryUnits,
            currentUnit = state.toUnit,
            onSelectUnit = { viewModel.setToUnit(it) },
            onDismiss = { isSelectingToUnit = false }
        )
    }
}
