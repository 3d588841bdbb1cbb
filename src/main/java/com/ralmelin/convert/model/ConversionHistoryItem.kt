/*
 * One past conversion with its values kept as strings; the timestamp defaults to epoch
 * milliseconds at the time the object is created.
 */
package com.ralmelin.convert.model

data class ConversionHistoryItem(
    val id: String,
    val categoryId: String,
    val fromUnitId: String,
    val fromUnitSymbol: String,
    val toUnitId: String,
    val toUnitSymbol: String,
    val inputValue: String,
    val outputValue: String,
    val timestamp: Long = System.currentTimeMillis()
)
