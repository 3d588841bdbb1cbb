/*
 * Collects the four Material filled icons that the app draws in one object. ConversionCard and
 * FavoritesScreen read their icons from here, so changing an icon means editing only the line that
 * names it.
 */
package com.ralmelin.convert.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The vector icons the app draws, from material-icons-core.
 */
object AppIcons {
    /**
     * Shown when the current pair is already a favorite; favoriteBorder is shown when it is not.
     */
    val favoriteFilled: ImageVector = Icons.Filled.Favorite
    val favoriteBorder: ImageVector = Icons.Filled.FavoriteBorder
    val clear: ImageVector = Icons.Filled.Clear
    val delete: ImageVector = Icons.Filled.Delete
}
