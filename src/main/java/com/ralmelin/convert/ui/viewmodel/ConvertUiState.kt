/*
 * Holds one immutable snapshot of the converter screen, covering category, units, input and output
 * text, previews, favorites, history, settings, tab and message; as a data class it changes field
 * by field through copy.
 */
package com.ralmelin.convert.ui.viewmodel

import com.ralmelin.convert.model.AppSettings
import com.ralmelin.convert.model.ConversionHistoryItem
import com.ralmelin.convert.model.FavoritePair
import com.ralmelin.convert.model.UnitCategory
import com.ralmelin.convert.model.UnitItem
import com.ralmelin.convert.model.UnitRegistry

/**
 * Defaults take the registry's LENGTH pair, while outputString is a fixed literal, not derived
 * from inputString, and isCurrentFavorite is not derived from favorites.
 */
data class ConvertUiState(
    val selectedCategory: UnitCategory = UnitCategory.LENGTH,
    val fromUnit: UnitItem = UnitRegistry.getDefaultUnits(UnitCategory.LENGTH).first,
    val toUnit: UnitItem = UnitRegistry.getDefaultUnits(UnitCategory.LENGTH).second,
    val inputString: String = "1",
    val outputString: String = "1000",
    val previews: List<UnitPreviewItem> = emptyList(),
    val favorites: List<FavoritePair> = emptyList(),
    val isCurrentFavorite: Boolean = false,
    val history: List<ConversionHistoryItem> = emptyList(),
    val settings: AppSettings = AppSettings(),
    val currentTab: AppNavTab = AppNavTab.CONVERTER,
    val snackbarMessage: String? = null
)
