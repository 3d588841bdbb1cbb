/*
 * Display preferences, with defaults that match the fallbacks PreferencesManager uses when
 * reading.
 */
package com.ralmelin.convert.model

data class AppSettings(
    val decimalPrecision: Int = 4,
    val groupingFormat: GroupingFormat = GroupingFormat.STANDARD,
    val themeMode: AppThemeMode = AppThemeMode.SYSTEM
)
