/*
 * Shows state.favorites as a lazy list and forwards taps to the view model: a row tap goes to
 * applyFavorite and the trailing button to removeFavorite. The list redraws only from the state
 * passed in, so a removal appears once the view model publishes new state.
 */
package com.ralmelin.convert.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralmelin.convert.ui.components.AppIcons
import com.ralmelin.convert.ui.viewmodel.ConvertUiState
import com.ralmelin.convert.ui.viewmodel.ConvertViewModel

/**
 * Saved unit pairs. Tapping one opens it on the converter; each has its own remove control.
 */
@Composable
fun FavoritesScreen(
    state: ConvertUiState,
    viewModel: ConvertViewModel,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // Rows are keyed by favorite id, so ids must be unique in the list; LazyColumn throws when
        // a key is used twice.
        items(state.favorites, key = { it.id }) { fav ->
            ListItem(
                headlineContent = { Text(fav.title) },
                modifier = Modifier.clickable { viewModel.applyFavorite(fav) },
                supportingContent = { Text(fav.subtitle) },
                trailingContent = {
                    IconButton(onClick = { viewModel.removeFavorite(fav) }) {
                        Icon(AppIcons.delete, contentDescription = "Remove ${fav.title}")
                    }
                }
            )
        }
    }
}
