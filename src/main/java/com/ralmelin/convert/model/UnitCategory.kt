/*
 * Lists the unit categories the converter supports; each constant carries an id, a display name
 * and a short description.
 */
package com.ralmelin.convert.model

/**
 * Each constant's id is the lowercase form of its constant name.
 */
enum class UnitCategory(val id: String, val displayName: String, val description: String) {
    LENGTH("length", "Length", "Distance, dimension and height"),
    MASS("mass", "Mass & Weight", "Weight, mass and bulk"),
    AREA("area", "Area", "Surfaces and land area"),
    VOLUME("volume", "Volume", "Liquid capacity and 3D space"),
    TEMPERATURE("temperature", "Temperature", "Thermal scales with affine conversion"),
    SPEED("speed", "Speed", "Velocity and pace"),
    TIME("time", "Time", "Duration and intervals"),
    DATA("data", "Digital Data", "Bytes, bits and binary multiples")
}
