/*
 * Tweak pairs a target with a suspend function yielding its replacement value and a filter; where
 * returns a copy with a new filter, and the default filter accepts every target.
 */
package tech.elvatix.core.risk

data class Tweak<T : TweakTarget<T, E, V>, E, V>(
    val target: T,
    val func: suspend TweakTarget<T, E, V>.() -> V,
    val whereClause: ((T) -> Boolean) = { true },
) {
    fun where(clause: (T) -> Boolean): Tweak<T, E, V> {
        return Tweak(target, func, clause)
    }
}
