/*
 * Names the shift scenarios whose results measures look up.
 */
package tech.elvatix.riskcalc.measure

enum class ShiftDirection {
    UP, DOWN, BASE
}
