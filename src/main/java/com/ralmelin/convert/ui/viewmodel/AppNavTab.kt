/*
 * Lists the four tabs that ConvertUiState.currentTab can select, defaulting to CONVERTER.
 */
package com.ralmelin.convert.ui.viewmodel

enum class AppNavTab {
    CONVERTER,
    FAVORITES,
    HISTORY,
    SETTINGS
}
