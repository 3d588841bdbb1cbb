/*
 * Pairs a unit with its converted value, both formatted and raw.
 */
package com.ralmelin.convert.ui.viewmodel

import com.ralmelin.convert.model.UnitItem

data class UnitPreviewItem(
    val unit: UnitItem,
    val formattedValue: String,
    val rawValue: Double
)
