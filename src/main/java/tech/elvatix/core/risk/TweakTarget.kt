/*
 * The % operator on a target builds a Tweak, wrapping a constant value in a lambda; original()
 * throws NullPointerException when entity is null.
 */
package tech.elvatix.core.risk

interface TweakTarget<T : TweakTarget<T, E, V>, E, V> {
    val entity: E?
    fun original(): E = entity!!
    infix fun rem(value: V): Tweak<T, E, V> {
        return rem { value }
    }

    fun rem(func: suspend TweakTarget<T, E, V>.() -> V): Tweak<T, E, V> {
        return Tweak(this as T, func)
    }
}
