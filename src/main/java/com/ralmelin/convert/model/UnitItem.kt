package com.ralmelin.convert.model

data class UnitItem(
    val id: String,
    val name: String,
    val symbol: String,
    val category: UnitCategory,
    val toBase: (Double) -> Double,   // 입력 값을 기준 단위(Base Unit)로 변환
    val fromBase: (Double) -> Double  // 기준 단위(Base Unit) 값을 현재 단위로 변환
) {
    /**
     * Same id returns the input unchanged, skipping the round trip through the base unit.
     */
    fun convertTo(targetUnit: UnitItem, value: Double): Double {
        if (id == targetUnit.id) return value
        val baseValue = toBase(value)
        return targetUnit.fromBase(baseValue)
    }
}
