/*
 * Shows state.history under a header with its count and a Clear button, and maps taps to the view
 * model: clearHistory for the button and applyHistoryItem for a row. Each row is rebuilt from the
 * values and symbols stored on the entry, with its time taken from the entry's timestamp.
 */
package com.ralmelin.convert.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date
import com.ralmelin.convert.ui.viewmodel.ConvertUiState
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel

/**
 * Recorded conversions as the view model keeps them, newest first. Tapping one restores it on the
 * converter.
 */
@Composable
fun HistoryScreen(
    state: ConvertUiState,
    viewModel: ConvertViewModel,
    modifier: Modifier = Modifier
) {
    // remember keeps one formatter across recompositions instead of building one per row. It uses
    // the default locale and time zone, with a medium date and a short time.
    val timeFormat = remember { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) }
    Column(modifier = modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "${state.history.size} conversions",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleSmall
            )
            TextButton(onClick = { viewModel.clearHistory() }) { Text("Clear") }
        }
        LazyColumn {
            // Rows are keyed by entry id, which must be unique. Date takes timestamp as
            // milliseconds since the epoch.
            items(state.history, key = { it.id }) { item ->
                ListItem(
                    headlineContent = {
                        Text("${item.inputValue} ${item.fromUnitSymbol} → ${item.outputValue} ${item.toUnitSymbol}")
                    },
                    modifier = Modifier.clickable { viewModel.applyHistoryItem(item) },
                    supportingContent = { Text(timeFormat.format(Date(item.timestamp))) }
                )
            }
        }
    }
}
