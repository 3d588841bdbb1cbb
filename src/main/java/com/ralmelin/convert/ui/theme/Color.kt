/*
 * Holds the fixed colors for a light and a dark Teal palette, each role color paired with an "On"
 * color for content drawn over it. Theme.kt passes the Light and Dark sets into Material 3 color
 * schemes.
 */
package com.ralmelin.convert.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is packed ARGB with the alpha byte first, so every value here starting with FF is
 * fully opaque.
 */
val TealPrimaryLight = Color(0xFF006A60)
val TealOnPrimaryLight = Color(0xFFFFFFFF)
val TealPrimaryContainerLight = Color(0xFF73F8E4)
val TealOnPrimaryContainerLight = Color(0xFF00201C)

val TealSecondaryLight = Color(0xFF4A635F)
val TealOnSecondaryLight = Color(0xFFFFFFFF)
val TealSecondaryContainerLight = Color(0xFFCCE8E3)
val TealOnSecondaryContainerLight = Color(0xFF051F1D)

val TealTertiaryLight = Color(0xFF456179)
val TealOnTertiaryLight = Color(0xFFFFFFFF)
val TealTertiaryContainerLight = Color(0xFFCCE5FF)
val TealOnTertiaryContainerLight = Color(0xFF001E31)

val TealBackgroundLight = Color(0xFFF4FBFA)
val TealOnBackgroundLight = Color(0xFF161D1C)
val TealSurfaceLight = Color(0xFFFFFFFF)
val TealOnSurfaceLight = Color(0xFF161D1C)
val TealSurfaceVariantLight = Color(0xFFDAE5E1)
val TealOnSurfaceVariantLight = Color(0xFF3F4947)
val TealOutlineLight = Color(0xFF6F7976)

val TealPrimaryDark = Color(0xFF53DBC8)
val TealOnPrimaryDark = Color(0xFF003731)
val TealPrimaryContainerDark = Color(0xFF005048)
val TealOnPrimaryContainerDark = Color(0xFF73F8E4)

val TealSecondaryDark = Color(0xFFB1CCC7)
val TealOnSecondaryDark = Color(0xFF1C3531)
val TealSecondaryContainerDark = Color(0xFF334B47)
val TealOnSecondaryContainerDark = Color(0xFFCCE8E3)

val TealTertiaryDark = Color(0xFFACC9E6)
val TealOnTertiaryDark = Color(0xFF143349)
val TealTertiaryContainerDark = Color(0xFF2C4A60)
val TealOnTertiaryContainerDark = Color(0xFFCCE5FF)

val TealBackgroundDark = Color(0xFF0E1514)
val TealOnBackgroundDark = Color(0xFFE0E3E2)
val TealSurfaceDark = Color(0xFF161D1C)
val TealOnSurfaceDark = Color(0xFFE0E3E2)
val TealSurfaceVariantDark = Color(0xFF3F4947)
val TealOnSurfaceVariantDark = Color(0xFFBFC9C6)
val TealOutlineDark = Color(0xFF899390)

/**
 * These three accents are not passed to either color scheme, so MaterialTheme.colorScheme never
 * returns them; code must refer to them by name.
 */
val MintAccent = Color(0xFF64FFDA)
val CyanAccent = Color(0xFF26C6DA)
val DeepTeal = Color(0xFF004D40)
