/*
 * Defines fixed catalogs of measurement units for eight categories and looks them up by category
 * and id. Each unit carries two lambdas: the first turns a value into its category's base unit,
 * the second turns a base-unit value back. Converting between two units therefore means applying
 * the source unit's first lambda and then the target unit's second. The lists are grouped in a
 * category map, which `findUnit` searches and `getDefaultUnits` uses to pick a starting pair per
 * category.
 */
package com.ralmelin.convert.model

object UnitRegistry {

    // Unit that converts to its category's base unit by multiplying with a fixed factor.
    private fun linear(id: String, name: String, symbol: String, category: UnitCategory, factor: Double) =
        UnitItem(id, name, symbol, category, { v -> v * factor }, { v -> v / factor })

    /**
     * Base unit is the meter. For example, 5 mi becomes 5 × 1609.344 = 8046.72 m, and dividing by
     * 1000 gives 8.04672 km.
     */
    val lengthUnits: List<UnitItem> = listOf(
        linear("km",  "Kilometer",    "km",  UnitCategory.LENGTH, 1000.0),
        linear("m",   "Meter",        "m",   UnitCategory.LENGTH, 1.0),
        linear("cm",  "Centimeter",   "cm",  UnitCategory.LENGTH, 0.01),
        linear("mm",  "Millimeter",   "mm",  UnitCategory.LENGTH, 0.001),
        linear("um",  "Micrometer",   "μm",  UnitCategory.LENGTH, 1e-6),
        linear("nm",  "Nanometer",    "nm",  UnitCategory.LENGTH, 1e-9),
        linear("mi",  "Mile",         "mi",  UnitCategory.LENGTH, 1609.344),
        linear("yd",  "Yard",         "yd",  UnitCategory.LENGTH, 0.9144),
        linear("ft",  "Foot",         "ft",  UnitCategory.LENGTH, 0.3048),
        linear("in",  "Inch",         "in",  UnitCategory.LENGTH, 0.0254),
        linear("nmi", "Nautical Mile","NM",  UnitCategory.LENGTH, 1852.0)
    )

    /**
     * Base unit is the kilogram (factor 1.0), so 1 lb gives 0.45359237 kg.
     */
    val massUnits: List<UnitItem> = listOf(
        linear("t",  "Metric Ton",  "t",   UnitCategory.MASS, 1000.0),
        linear("kg", "Kilogram",    "kg",  UnitCategory.MASS, 1.0),
        linear("g",  "Gram",        "g",   UnitCategory.MASS, 0.001),
        linear("mg", "Milligram",   "mg",  UnitCategory.MASS, 1e-6),
        linear("lb", "Pound",       "lb",  UnitCategory.MASS, 0.45359237),
        linear("oz", "Ounce",       "oz",  UnitCategory.MASS, 0.028349523125),
        linear("st", "Stone",       "st",  UnitCategory.MASS, 6.35029318),
        linear("ct", "Carat",       "ct",  UnitCategory.MASS, 0.0002)
    )

    /**
     * Base unit is the square meter. A hectare is 10000 m², so 1 km² (1,000,000 m²) converts to
     * 100 ha.
     */
    val areaUnits: List<UnitItem> = listOf(
        linear("km2", "Square Kilometer", "km²", UnitCategory.AREA, 1_000_000.0),
        linear("ha",  "Hectare",          "ha",  UnitCategory.AREA, 10000.0),
        linear("ac",  "Acre",             "ac",  UnitCategory.AREA, 4046.8564224),
        linear("m2",  "Square Meter",     "m²",  UnitCategory.AREA, 1.0),
        linear("yd2", "Square Yard",      "yd²", UnitCategory.AREA, 0.83612736),
        linear("ft2", "Square Foot",      "ft²", UnitCategory.AREA, 0.09290304),
        linear("in2", "Square Inch",      "in²", UnitCategory.AREA, 0.00064516),
        linear("cm2", "Square Centimeter","cm²", UnitCategory.AREA, 0.0001),
        linear("mm2", "Square Millimeter","mm²", UnitCategory.AREA, 0.000001)
    )

    /**
     * Base unit is the liter, not the cubic meter, so the cubic meter has factor 1000.0 and the
     * milliliter 0.001.
     */
    val volumeUnits: List<UnitItem> = listOf(
        linear("m3",    "Cubic Meter",       "m³",    UnitCategory.VOLUME, 1000.0),
        linear("l",     "Liter",             "L",     UnitCategory.VOLUME, 1.0),
        linear("ml",    "Milliliter",        "mL",    UnitCategory.VOLUME, 0.001),
        linear("gal_us","Gallon (US)",       "US gal",UnitCategory.VOLUME, 3.785411784),
        linear("qt_us", "Quart (US)",        "US qt", UnitCategory.VOLUME, 0.946352946),
        linear("pt_us", "Pint (US)",         "US pt", UnitCategory.VOLUME, 0.473176473),
        linear("cup_us","Cup (US)",          "US cup",UnitCategory.VOLUME, 0.2365882365),
        linear("floz_us","Fluid Ounce (US)", "US fl oz",UnitCategory.VOLUME, 0.0295735295625),
        linear("gal_uk","Imperial Gallon",   "UK gal",UnitCategory.VOLUME, 4.54609)
    )

    // Celsius is the base unit for temperature.
    val temperatureUnits: List<UnitItem> = listOf(
        UnitItem("c", "Celsius",    "°C", UnitCategory.TEMPERATURE, { it },        { it }),
        UnitItem("f", "Fahrenheit", "°F", UnitCategory.TEMPERATURE, { (it - 32.0) * 5.0 / 9.0 }, { it * 9.0 / 5.0 + 32.0 }),
        UnitItem("k", "Kelvin",     "K",  UnitCategory.TEMPERATURE, { it - 273.15 }, { it + 273.15 })
    )

    /**
     * Base unit is meters per second. The km/h factor 1000/3600 turns 36 km/h into 10 m/s, and the
     * knot factor divides 1852 m per hour by 3600 s in the same way.
     */
    val speedUnits: List<UnitItem> = listOf(
        linear("kmh", "Kilometer per hour", "km/h", UnitCategory.SPEED, 1000.0 / 3600.0),
        linear("mps", "Meter per second",   "m/s",  UnitCategory.SPEED, 1.0),
        linear("mph", "Mile per hour",      "mph",  UnitCategory.SPEED, 0.44704),
        linear("kn",  "Knot",               "kn",   UnitCategory.SPEED, 1852.0 / 3600.0),
        linear("fps", "Foot per second",    "ft/s", UnitCategory.SPEED, 0.3048)
    )

    /**
     * Base unit is the second. The year factor 3.1536e7 equals 365 × 86400, a fixed 365-day year.
     */
    val timeUnits: List<UnitItem> = listOf(
        linear("yr",  "Year (365d)",   "yr",  UnitCategory.TIME, 3.1536e7),
        linear("wk",  "Week",          "wk",  UnitCategory.TIME, 604800.0),
        linear("d",   "Day",           "d",   UnitCategory.TIME, 86400.0),
        linear("h",   "Hour",          "h",   UnitCategory.TIME, 3600.0),
        linear("min", "Minute",        "min", UnitCategory.TIME, 60.0),
        linear("s",   "Second",        "s",   UnitCategory.TIME, 1.0),
        linear("ms",  "Millisecond",   "ms",  UnitCategory.TIME, 0.001),
        linear("us",  "Microsecond",   "μs",  UnitCategory.TIME, 1e-6)
    )

    /**
     * Base unit is the byte. The decimal prefixes use powers of 1000 and the binary ones powers of
     * 1024, so 1 KiB is 1024 B while 1 KB is 1000 B. With a bit factor of 0.125, 8 bit become 1 B.
     */
    val dataUnits: List<UnitItem> = listOf(
        linear("tb",  "Terabyte",  "TB",  UnitCategory.DATA, 1e12),
        linear("gb",  "Gigabyte",  "GB",  UnitCategory.DATA, 1e9),
        linear("mb",  "Megabyte",  "MB",  UnitCategory.DATA, 1e6),
        linear("kb",  "Kilobyte",  "KB",  UnitCategory.DATA, 1000.0),
        linear("tib", "Tebibyte",  "TiB", UnitCategory.DATA, 1.099511627776e12),
        linear("gib", "Gibibyte",  "GiB", UnitCategory.DATA, 1.073741824e9),
        linear("mib", "Mebibyte",  "MiB", UnitCategory.DATA, 1.048576e6),
        linear("kib", "Kibibyte",  "KiB", UnitCategory.DATA, 1024.0),
        linear("b",   "Byte",      "B",   UnitCategory.DATA, 1.0),
        linear("bit", "Bit",       "bit", UnitCategory.DATA, 0.125)
    )

    /**
     * Object property initializers run top to bottom, so every list above already exists when this
     * map is built; the map must stay below them.
     */
    private val allUnitsMap = mapOf(
        UnitCategory.LENGTH      to lengthUnits,
        UnitCategory.MASS        to massUnits,
        UnitCategory.AREA        to areaUnits,
        UnitCategory.VOLUME      to volumeUnits,
        UnitCategory.TEMPERATURE to temperatureUnits,
        UnitCategory.SPEED       to speedUnits,
        UnitCategory.TIME        to timeUnits,
        UnitCategory.DATA        to dataUnits
    )

    /**
     * A category missing from the map yields an empty list instead of null, so callers can iterate
     * the result without a check.
     */
    fun getUnitsForCategory(category: UnitCategory): List<UnitItem> =
        allUnitsMap[category] ?: emptyList()

    /**
     * Matches only within the given category, so ids such as "us" or "m" only need to be unique
     * per list. If no unit matches, the result is null; if two units shared an id, the first in
     * list order would win.
     */
    fun findUnit(category: UnitCategory, unitId: String): UnitItem? =
        getUnitsForCategory(category).firstOrNull { it.id == unitId }

    /**
     * The `when` has no else branch, so the compiler requires one branch per `UnitCategory` entry.
     * Adding a category therefore needs a new branch here and a new map entry.
     */
    fun getDefaultUnits(category: UnitCategory): Pair<UnitItem, UnitItem> = when (category) {
        // Each `!!` throws a NullPointerException if the referenced id is renamed or removed from
        // its list, so these ids must stay in step with the lists above.
        UnitCategory.LENGTH      -> Pair(findUnit(category, "km")!!,    findUnit(category, "m")!!)
        UnitCategory.MASS        -> Pair(findUnit(category, "kg")!!,    findUnit(category, "lb")!!)
        UnitCategory.AREA        -> Pair(findUnit(category, "m2")!!,    findUnit(category, "ft2")!!)
        UnitCategory.VOLUME      -> Pair(findUnit(category, "l")!!,     findUnit(category, "gal_us")!!)
        // Defaults to Celsius and Fahrenheit. For example, 212 °F gives (212 − 32) × 5 / 9 = 100
        // °C through the Fahrenheit unit's first lambda.
        UnitCategory.TEMPERATURE -> Pair(findUnit(category, "c")!!,     findUnit(category, "f")!!)
        UnitCategory.SPEED       -> Pair(findUnit(category, "kmh")!!,   findUnit(category, "mph")!!)
        UnitCategory.TIME        -> Pair(findUnit(category, "h")!!,     findUnit(category, "min")!!)
        UnitCategory.DATA        -> Pair(findUnit(category, "gb")!!,    findUnit(category, "mb")!!)
    }
}
