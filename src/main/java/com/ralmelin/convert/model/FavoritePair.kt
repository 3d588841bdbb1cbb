/*
 * A saved pair of units to convert between, with its display title and subtitle.
 */
package com.ralmelin.convert.model

data class FavoritePair(
    val id: String,
    val categoryId: String,
    val fromUnitId: String,
    val toUnitId: String,
    val title: String,
    val subtitle: String
)
