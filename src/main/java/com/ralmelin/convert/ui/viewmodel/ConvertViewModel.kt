/*
 * Holds the converter screen's state in one immutable ConvertUiState published through a
 * StateFlow, and turns unit, keypad, favorite, history and settings actions into copies of it.
 * Each action writes its change with update and, when the change affects the result, then calls
 * recalculate. recalculate reads the new state, parses the input, converts it to the target unit
 * and to every unit of the category, and writes the formatted strings back. Favorites, history and
 * settings are loaded from PreferencesManager once at construction and saved again after each
 * change to them.
 */
package com.ralmelin.convert.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.ralmelin.convert.data.PreferencesManager
import com.ralmelin.convert.model.AppSettings
import com.ralmelin.convert.model.ConversionHistoryItem
import com.ralmelin.convert.model.FavoritePair
import com.ralmelin.convert.model.UnitCategory
import com.ralmelin.convert.model.UnitFormatter
import com.ralmelin.convert.model.UnitItem
import com.ralmelin.convert.model.UnitRegistry
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every change to units, input or settings is followed by recalculate() so outputString, previews
 * and isCurrentFavorite always match the current state.
 */
class ConvertViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Loaded from once in init and written after each change to favorites, history or settings.
     */
    private val prefs = PreferencesManager(application.applicationContext)

    private val _uiState = MutableStateFlow(ConvertUiState())
    val uiState: StateFlow<ConvertUiState> = _uiState.asStateFlow()

    init {
        // Load saved persistent states on initialization
        val loadedSettings = prefs.getSettings()
        val loadedFavorites = prefs.getFavorites()
        val loadedHistory = prefs.getHistory()

        // Set default units
        val defaultCategory = UnitCategory.LENGTH
        val (defaultFrom, defaultTo) = UnitRegistry.getDefaultUnits(defaultCategory)

        // Derived fields are not set here; the recalculate call below fills them, so it must run
        // after this assignment.
        _uiState.value = ConvertUiState(
            selectedCategory = defaultCategory,
            fromUnit = defaultFrom,
            toUnit = defaultTo,
            inputString = "1",
            favorites = loadedFavorites,
            history = loadedHistory,
            settings = loadedSettings
        )

        // Trigger initial calculations
        recalculate()
    }

    // Tabs navigation
    fun selectTab(tab: AppNavTab) {
        _uiState.update { it.copy(currentTab = tab) }
    }

    // Category selection
    fun selectCategory(category: UnitCategory) {
        // Picking the current category again returns early and keeps the chosen units; a new
        // category resets both units to its registry defaults.
        if (_uiState.value.selectedCategory == category) return
        val (newFrom, newTo) = UnitRegistry.getDefaultUnits(category)
        _uiState.update {
            it.copy(
                selectedCategory = category,
                fromUnit = newFrom,
                toUnit = newTo
            )
        }
        recalculate()
    }

    // Unit selection
    fun setFromUnit(unit: UnitItem) {
        // Units are compared by id, so choosing the same unit again skips both the update and the
        // recalculation.
        if (_uiState.value.fromUnit.id == unit.id) return
        _uiState.update { it.copy(fromUnit = unit) }
        recalculate()
    }

    fun setToUnit(unit: UnitItem) {
        if (_uiState.value.toUnit.id == unit.id) return
        _uiState.update { it.copy(toUnit = unit) }
        recalculate()
    }

    // ── Input Control Keypad Logic ──
    fun setInput(input: String) {
        // Each keypad action below ends here, so its result is trimmed and recalculated; a blank
        // entry becomes "0".
        val sanitized = cleanInput(input)
        _uiState.update { it.copy(inputString = sanitized) }
        recalculate()
    }

    fun appendDigit(digit: String) {
        val current = _uiState.value.inputString
        // The zero checks come before the length cap: "0" + "5" gives "5", "-0" + "7" gives "-7",
        // a 15-character input stays unchanged, and otherwise "12" + "3" gives "123".
        val next = when {
            current == "0" -> digit // Replace leading 0
            current == "-0" -> "-$digit"
            current.length >= 15 -> current // Max length limit
            else -> current + digit
        }
        setInput(next)
    }

    fun appendDecimal() {
        val current = _uiState.value.inputString
        // Only one decimal point is allowed, so a second press does nothing; an empty input
        // becomes "0." so the text starts with a digit.
        if (!current.contains(".")) {
            val next = if (current.isEmpty()) "0." else "$current."
            setInput(next)
        }
    }

    fun toggleSign() {
        val current = _uiState.value.inputString
        // Flips the leading minus: "-12" gives "12", "12" gives "-12", and "0" gives "-0", which
        // appendDigit then turns into "-7" rather than "-07".
        val next = if (current.startsWith("-")) {
            current.removePrefix("-")
        } else {
            if (current == "0") "-0" else "-$current"
        }
        setInput(next)
    }

    fun backspace() {
        val current = _uiState.value.inputString
        // A single character, or a minus plus one digit, would leave nothing numeric, so those
        // fall back to "0": "7" and "-5" both give "0", while "-12" gives "-1".
        val next = if (current.length > 1 && !(current.length == 2 && current.startsWith("-"))) {
            current.dropLast(1)
        } else {
            "0"
        }
        setInput(next)
    }

    fun clearInput() {
        setInput("0")
    }

    // Swap units
    fun swapUnits() {
        // The snapshot is taken before update so both assignments read the units from before the
        // swap; the reversed pair is a different favorite, so recalculate recomputes
        // isCurrentFavorite.
        val state = _uiState.value
        _uiState.update {
            it.copy(
                fromUnit = state.toUnit,
                toUnit = state.fromUnit
            )
        }
        recalculate()
    }

    // Toggle Favorite
    fun toggleFavoriteCurrent() {
        val state = _uiState.value
        val currentFavs = state.favorites.toMutableList()

        // A favorite matches on category plus the ordered unit pair, so m→ft and ft→m are separate
        // entries.
        val existingIdx = currentFavs.indexOfFirst {
            it.categoryId == state.selectedCategory.id &&
            it.fromUnitId == state.fromUnit.id &&
            it.toUnitId == state.toUnit.id
        }

        if (existingIdx >= 0) {
            // Remove from favorites
            currentFavs.removeAt(existingIdx)
            _uiState.update { it.copy(favorites = currentFavs, isCurrentFavorite = false) }
            showSnackbar("Removed from favorites")
        } else {
            // Add to favorites
            val newFavorite = FavoritePair(
                id = UUID.randomUUID().toString(),
                categoryId = state.selectedCategory.id,
                fromUnitId = state.fromUnit.id,
                toUnitId = state.toUnit.id,
                title = "${state.fromUnit.symbol} → ${state.toUnit.symbol}",
                subtitle = "${state.selectedCategory.displayName} (${state.fromUnit.name} to ${state.toUnit.name})"
            )
            // New favorites go to index 0, so the list stays newest first.
            currentFavs.add(0, newFavorite) // Add at top
            _uiState.update { it.copy(favorites = currentFavs, isCurrentFavorite = true) }
            showSnackbar("Added to favorites")
        }
        // Saves whatever list the update above produced, after either branch.
        prefs.saveFavorites(_uiState.value.favorites)
    }

    fun applyFavorite(fav: FavoritePair) {
        // If the category or either unit id no longer resolves, the favorite is ignored with no
        // state change and no message.
        val category = UnitCategory.values().find { it.id == fav.categoryId } ?: return
        val fromUnit = UnitRegistry.findUnit(category, fav.fromUnitId) ?: return
        val toUnit = UnitRegistry.findUnit(category, fav.toUnitId) ?: return

        // The input is kept, so the current value is shown in the favorite's units on the
        // converter tab.
        _uiState.update {
            it.copy(
                currentTab = AppNavTab.CONVERTER,
                selectedCategory = category,
                fromUnit = fromUnit,
                toUnit = toUnit
            )
        }
        recalculate()
    }

    fun removeFavorite(fav: FavoritePair) {
        val currentFavs = _uiState.value.favorites.toMutableList()
        // Removes the first element equal to fav; if none matches, the list stays the same but is
        // still saved and the snackbar still shows.
        currentFavs.remove(fav)
        // isCurrentFavorite is recomputed because the removed pair may be the one currently
        // selected.
        _uiState.update {
            it.copy(
                favorites = currentFavs,
                isCurrentFavorite = isPairFavorite(it.selectedCategory.id, it.fromUnit.id, it.toUnit.id, currentFavs)
            )
        }
        prefs.saveFavorites(currentFavs)
        showSnackbar("Favorite removed")
    }

    // History handling
    fun applyHistoryItem(item: ConversionHistoryItem) {
        val category = UnitCategory.values().find { it.id == item.categoryId } ?: return
        val fromUnit = UnitRegistry.findUnit(category, item.fromUnitId) ?: return
        val toUnit = UnitRegistry.findUnit(category, item.toUnitId) ?: return

        // inputValue goes in without cleanInput, exactly as it was stored when the entry was
        // recorded.
        _uiState.update {
            it.copy(
                currentTab = AppNavTab.CONVERTER,
                selectedCategory = category,
                fromUnit = fromUnit,
                toUnit = toUnit,
                inputString = item.inputValue // Automatically restore input value from history
            )
        }
        recalculate()
    }

    fun clearHistory() {
        _uiState.update { it.copy(history = emptyList()) }
        prefs.saveHistory(emptyList())
        showSnackbar("Conversion history cleared")
    }

    // Settings Update
    fun updateSettings(newSettings: AppSettings) {
        // Formatting depends on settings, so the outputs are recomputed after saving.
        _uiState.update { it.copy(settings = newSettings) }
        prefs.saveSettings(newSettings)
        recalculate()
    }

    // Save the current conversion to recent history
    fun recordConversionHistory() {
        val state = _uiState.value
        state.inputString.toDoubleOrNull() ?: return

        val currentHistory = state.history.toMutableList()
        // outputValue is the outputString from the last recalculate, so the entry stores exactly
        // what was displayed.
        val newHistoryItem = ConversionHistoryItem(
            id = UUID.randomUUID().toString(),
            categoryId = state.selectedCategory.id,
            fromUnitId = state.fromUnit.id,
            fromUnitSymbol = state.fromUnit.symbol,
            toUnitId = state.toUnit.id,
            toUnitSymbol = state.toUnit.symbol,
            inputValue = state.inputString,
            outputValue = state.outputString,
            timestamp = System.currentTimeMillis()
        )

        // Avoid duplicates if same item was inserted consecutively
        if (currentHistory.isNotEmpty()) {
            val first = currentHistory[0]
            // Only the newest entry is checked, and inputs are compared as strings, so "1"
            // followed by "1.0" keeps both, and an older identical entry does not block a new one.
            if (first.categoryId == newHistoryItem.categoryId &&
                first.fromUnitId == newHistoryItem.fromUnitId &&
                first.toUnitId == newHistoryItem.toUnitId &&
                first.inputValue == newHistoryItem.inputValue) {
                return
            }
        }

        currentHistory.add(0, newHistoryItem)
        // Insertion is at the front, so take(50) drops the oldest; a 51st entry pushes out the
        // last one.
        val trimmedHistory = currentHistory.take(50) // Keep the 50 most recent items
        _uiState.update { it.copy(history = trimmedHistory) }
        prefs.saveHistory(trimmedHistory)
    }

    // Snackbar utilities
    fun showSnackbar(message: String) {
        // The message stays in state until dismissSnackbar clears it; a new message overwrites one
        // not yet shown.
        _uiState.update { it.copy(snackbarMessage = message) }
    }

    fun dismissSnackbar() {
        _uiState.update { it.copy(snackbarMessage = null) }
    }

    // ── Internal Engine Calculation ──
    private fun recalculate() {
        val state = _uiState.value
        // Null means the text is not a number; partial inputs are already mapped to 0.0 by
        // parseInputValue.
        val numericValue = parseInputValue(state.inputString)

        // 1. Convert main field
        val converted = if (numericValue != null) state.fromUnit.convertTo(state.toUnit, numericValue) else 0.0
        // For unparseable input the main field shows a formatted 0.0, while the previews below
        // show "-".
        val formattedMain = UnitFormatter.formatNumber(converted, state.settings)

        // 2. Compute previews for every unit in the category
        val allUnits = UnitRegistry.getUnitsForCategory(state.selectedCategory)
        val previews = if (numericValue != null) {
            // Covers every unit of the category, the from unit included, each converted from the
            // same numeric value.
            allUnits.map { targetUnit ->
                val value = state.fromUnit.convertTo(targetUnit, numericValue)
                UnitPreviewItem(
                    unit = targetUnit,
                    formattedValue = UnitFormatter.formatNumber(value, state.settings),
                    rawValue = value
                )
            }
        } else {
            // Unparseable input
            allUnits.map { UnitPreviewItem(unit = it, formattedValue = "-", rawValue = 0.0) }
        }

        // Check current pair favorite status
        val isFav = isPairFavorite(state.selectedCategory.id, state.fromUnit.id, state.toUnit.id, state.favorites)

        // Only derived fields are written, so the values the calling action just set are kept.
        _uiState.update {
            it.copy(
                outputString = formattedMain,
                previews = previews,
                isCurrentFavorite = isFav
            )
        }
    }

    private fun isPairFavorite(catId: String, fromId: String, toId: String, list: List<FavoritePair>): Boolean {
        return list.any { it.categoryId == catId && it.fromUnitId == fromId && it.toUnitId == toId }
    }

    private fun parseInputValue(input: String): Double? {
        // Partial keypad entries count as zero so the display stays numeric while typing: "-", "."
        // and "-." give 0.0, while "abc" gives null.
        if (input.isEmpty() || input == "-" || input == "." || input == "-.") return 0.0
        return input.toDoubleOrNull()
    }

    /**
     * Surrounding whitespace is trimmed, and a blank result becomes "0" so the input never ends
     * empty.
     */
    private fun cleanInput(input: String): String {
        val clean = input.trim()
        if (clean.isEmpty()) return "0"
        return clean
    }
}
