/*
 * Theme choices, saved by constant name, so a renamed constant reads back as SYSTEM.
 */
package com.ralmelin.convert.model

enum class AppThemeMode {
    SYSTEM, LIGHT, DARK
}
