/*
 * Digit grouping choices, each with a display label and a sample number; saved by constant name.
 */
package com.ralmelin.convert.model

enum class GroupingFormat(val label: String, val example: String) {
    STANDARD("Standard (1,234.56)", "1,234.56"),
    INDIAN("Indian Lakhs (1,23,456.78)", "1,23,456.78"),
    NONE("No Separator (1234.56)", "1234.56")
}
