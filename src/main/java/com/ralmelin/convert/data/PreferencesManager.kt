/*
 * Stores user settings, favorite unit pairs and conversion history in one private
 * SharedPreferences file. Settings go under separate keys as an int and enum names, while
 * favorites and history are each written as one JSON array string. Each get method parses its
 * stored value and falls back to defaults when the value is missing or unreadable. Each save
 * method rewrites its whole key, so callers must pass the complete list, not only a change.
 */
package com.ralmelin.convert.data

import android.content.Context
import android.content.SharedPreferences
import com.ralmelin.convert.model.AppSettings
import com.ralmelin.convert.model.AppThemeMode
import com.ralmelin.convert.model.ConversionHistoryItem
import com.ralmelin.convert.model.FavoritePair
import com.ralmelin.convert.model.GroupingFormat
import org.json.JSONArray
import org.json.JSONObject

class PreferencesManager(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("indic_convert_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_FAVORITES = "user_favorites"
        private const val KEY_HISTORY = "user_history"
        private const val KEY_SETTINGS_GROUPING = "settings_grouping"
        private const val KEY_SETTINGS_PRECISION = "settings_precision"
        private const val KEY_SETTINGS_THEME = "settings_theme"
    }

    /**
     * Each field is read separately, and an unknown enum name falls back: a theme stored as "FOO"
     * makes valueOf throw and yields SYSTEM.
     */
    fun getSettings(): AppSettings {
        val precision = prefs.getInt(KEY_SETTINGS_PRECISION, 4)
        val groupingStr = prefs.getString(KEY_SETTINGS_GROUPING, GroupingFormat.STANDARD.name) ?: GroupingFormat.STANDARD.name
        val themeStr = prefs.getString(KEY_SETTINGS_THEME, AppThemeMode.SYSTEM.name) ?: AppThemeMode.SYSTEM.name

        return AppSettings(
            decimalPrecision = precision,
            groupingFormat = try { GroupingFormat.valueOf(groupingStr) } catch (e: Exception) { GroupingFormat.STANDARD },
            themeMode = try { AppThemeMode.valueOf(themeStr) } catch (e: Exception) { AppThemeMode.SYSTEM }
        )
    }

    /**
     * All three keys go in one edit, so they are applied together; apply() updates the in-memory
     * values at once and writes to disk in the background.
     */
    fun saveSettings(settings: AppSettings) {
        prefs.edit()
            .putInt(KEY_SETTINGS_PRECISION, settings.decimalPrecision)
            .putString(KEY_SETTINGS_GROUPING, settings.groupingFormat.name)
            .putString(KEY_SETTINGS_THEME, settings.themeMode.name)
            .apply()
    }

    fun getFavorites(): List<FavoritePair> {
        val json = prefs.getString(KEY_FAVORITES, null)
        // Nothing is written back here, so every read returns the defaults again until
        // saveFavorites stores a list.
        if (json.isNullOrEmpty()) {
            // Seed with default favorite pairs
            return defaultFavorites()
        }
        return try {
            val arr = JSONArray(json)
            val list = mutableListOf<FavoritePair>()
            // A missing field in any one entry makes getString throw, and the catch then replaces
            // the whole list with the defaults, not just that entry.
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                list.add(
                    FavoritePair(
                        id = obj.getString("id"),
                        categoryId = obj.getString("categoryId"),
                        fromUnitId = obj.getString("fromUnitId"),
                        toUnitId = obj.getString("toUnitId"),
                        title = obj.getString("title"),
                        subtitle = obj.getString("subtitle")
                    )
                )
            }
            // A stored empty array also yields the defaults, so after saving an empty list the
            // next read returns the four default pairs.
            if (list.isEmpty()) defaultFavorites() else list
        } catch (e: Exception) {
            defaultFavorites()
        }
    }

    /**
     * The field names must match those read in getFavorites; if one is missing, every later read
     * falls back to the defaults.
     */
    fun saveFavorites(favorites: List<FavoritePair>) {
        val arr = JSONArray()
        favorites.forEach { f ->
            val obj = JSONObject()
            obj.put("id", f.id)
            obj.put("categoryId", f.categoryId)
            obj.put("fromUnitId", f.fromUnitId)
            obj.put("toUnitId", f.toUnitId)
            obj.put("title", f.title)
            obj.put("subtitle", f.subtitle)
            arr.put(obj)
        }
        prefs.edit().putString(KEY_FAVORITES, arr.toString()).apply()
    }

    /**
     * A new list is built on each call and this class never saves it, so it is written only if a
     * caller saves it.
     */
    private fun defaultFavorites(): List<FavoritePair> {
        return listOf(
            FavoritePair("fav_temp", "temperature", "c", "f", "Celsius → Fahrenheit", "Temperature"),
            FavoritePair("fav_length", "length", "km", "m", "Kilometer → Meter", "Length"),
            FavoritePair("fav_mass", "mass", "kg", "lb", "Kilogram → Pound", "Mass & Weight"),
            FavoritePair("fav_speed", "speed", "kmh", "mph", "km/h → mph", "Speed")
        )
    }

    fun getHistory(): List<ConversionHistoryItem> {
        // Unlike favorites, missing or unreadable history gives an empty list, and a parse failure
        // in any entry drops all entries.
        val json = prefs.getString(KEY_HISTORY, null) ?: return emptyList()
        return try {
            val arr = JSONArray(json)
            val list = mutableListOf<ConversionHistoryItem>()
            for (i in 0 until arr.length()) {
                // A missing timestamp becomes the time of reading instead of failing, but every
                // other field is required.
                val obj = arr.getJSONObject(i)
                list.add(
                    ConversionHistoryItem(
                        id = obj.getString("id"),
                        categoryId = obj.getString("categoryId"),
                        fromUnitId = obj.getString("fromUnitId"),
                        fromUnitSymbol = obj.getString("fromUnitSymbol"),
                        toUnitId = obj.getString("toUnitId"),
                        toUnitSymbol = obj.getString("toUnitSymbol"),
                        inputValue = obj.getString("inputValue"),
                        outputValue = obj.getString("outputValue"),
                        timestamp = obj.optLong("timestamp", System.currentTimeMillis())
                    )
                )
            }
            list
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveHistory(history: List<ConversionHistoryItem>) {
        val arr = JSONArray()
        // take keeps the first 50 in list order: with 70 items, the last 20 are dropped, so
        // callers must put the entries to keep first.
        val trimmed = history.take(50) // Max 50 records
        trimmed.forEach { h ->
            val obj = JSONObject()
            obj.put("id", h.id)
            obj.put("categoryId", h.categoryId)
            obj.put("fromUnitId", h.fromUnitId)
            obj.put("fromUnitSymbol", h.fromUnitSymbol)
            obj.put("toUnitId", h.toUnitId)
            obj.put("toUnitSymbol", h.toUnitSymbol)
            obj.put("inputValue", h.inputValue)
            obj.put("outputValue", h.outputValue)
            obj.put("timestamp", h.timestamp)
            arr.put(obj)
        }
        prefs.edit().putString(KEY_HISTORY, arr.toString()).apply()
    }
}
