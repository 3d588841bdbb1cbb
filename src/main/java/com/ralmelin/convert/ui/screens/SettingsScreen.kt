/*
 * Lays out the precision, grouping and theme choices and turns each tap into one updateSettings
 * call. That call carries a copy of the current settings with a single field changed. Selection
 * marks are computed from state.settings, so a chip or radio moves only after the view model
 * publishes the new settings.
 */
package com.ralmelin.convert.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralmelin.convert.R
import com.ralmelin.convert.model.AppThemeMode
import com.ralmelin.convert.model.GroupingFormat
import com.ralmelin.convert.ui.components.RadioChoice
import com.ralmelin.convert.ui.viewmodel.ConvertUiState
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel

/**
 * Precision, grouping and theme; each choice is saved and applied at once. -1 is UnitFormatter's
 * automatic precision.
 */
@Composable
fun SettingsScreen(
    state: ConvertUiState,
    viewModel: ConvertViewModel,
    modifier: Modifier = Modifier
) {
    // Every onClick below copies this snapshot, changing one field and keeping the rest as read
    // here.
    val settings = state.settings
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Decimal precision", style = MaterialTheme.typography.titleMedium)
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A fixed set of choices, so a stored precision outside this list leaves no chip
            // selected. -1 is labeled Auto; RulesTest shows it turning 0.1234567 into 0.123457 and
            // 1.23456e-7 into 1.2346e-7.
            listOf(-1, 0, 2, 4, 6, 8).forEach { precision ->
                FilterChip(
                    selected = settings.decimalPrecision == precision,
                    onClick = { viewModel.updateSettings(settings.copy(decimalPrecision = precision)) },
                    label = { Text(if (precision == -1) "Auto" else "$precision") }
                )
            }
        }

        Text("Number grouping", style = MaterialTheme.typography.titleMedium)
        // One row per GroupingFormat in declaration order, labeled by format.label; tests tap "No
        // Separator (1234.56)" by that text.
        GroupingFormat.values().forEach { format ->
            RadioChoice(format.label, settings.groupingFormat == format) {
                viewModel.updateSettings(settings.copy(groupingFormat = format))
            }
        }

        Text("Theme", style = MaterialTheme.typography.titleMedium)
        // Theme labels come from the enum name, lowercased with the first letter raised, so a
        // constant named DARK reads "Dark". Renaming a constant changes the visible label.
        AppThemeMode.values().forEach { mode ->
            RadioChoice(mode.name.lowercase().replaceFirstChar { it.uppercase() }, settings.themeMode == mode) {
                viewModel.updateSettings(settings.copy(themeMode = mode))
            }
        }

        HorizontalDivider()
        Text("About", style = MaterialTheme.typography.titleMedium)
        // The About section shows only the app_name string resource.
        Text(stringResource(R.string.app_name))
    }
}
