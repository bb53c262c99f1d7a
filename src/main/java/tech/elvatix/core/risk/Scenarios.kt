/*
 * Keeps a stack of scenarios in the coroutine context so that code run inside given blocks can
 * look up overriding values. given copies the current stack, pushes one scenario on top, and runs
 * the block under a new ScenarioStack, so the caller's stack is not changed. getTweak walks a copy
 * from the top down with lookUp. withTweak falls back to computing the value itself. Scenarios
 * pushed later shadow the ones below them.
 */
package tech.elvatix.core.risk

import java.util.Stack
import java.util.UUID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.withContext

object Scenarios {
    fun empty() = Scenario(UUID.randomUUID().toString(), listOf())

    suspend fun currentScenarioStack(): ScenarioStack? {
        return coroutineContext[ScenarioStack]
    }

    suspend fun currentScenarios(): Stack<Scenario> {
        return (currentScenarioStack())?.scenarios ?: Stack<Scenario>()
    }

    suspend fun <V> givenNested(scenarios: List<Scenario>, block: suspend () -> V): V {
        // The first scenario is applied outermost, so [a, b] leaves b on top, where it is searched
        // first; an empty list runs the block with the context unchanged.
        return if (scenarios.isEmpty()) block() else given(scenarios.first()) { givenNested(scenarios.drop(1), block) }
    }

    suspend fun <V> given(scenario: Scenario, block: (suspend () -> V)): V {
        // copy the current stack and push the scenario on top
        val stack = Stack<Scenario>()
        // Stack iterates bottom to top, so pushing in this order keeps the original order.
        for (s in (currentScenarios()).toList()) {
            stack.push(s)
        }
        stack.push(scenario)
        val newScenarioStack = ScenarioStack(stack)
        // withContext replaces the element under the same key only while the block runs.
        return withContext(newScenarioStack) { block() }
    }

    suspend fun <V> given(tweaks: List<Tweak<*, *, *>>, block: suspend () -> V): V {
        // The random name keeps each scenario distinct; lookUp never reads it.
        return given(Scenario(UUID.randomUUID().toString(), tweaks), block)
    }

    suspend fun <V> given(tweak: Tweak<*, *, *>, block: suspend () -> V): V {
        return given(Scenario(UUID.randomUUID().toString(), listOf(tweak)), block)
    }

    suspend inline fun <reified T: TweakTarget<T, E, V>, E, V> getTweak(target: T): V? {
        val curScenarios = currentScenarios()
        // walk a copy so the context's stack is left intact
        val stackToWalk = Stack<Scenario>()
        stackToWalk.addAll(curScenarios)
        return lookUp(stackToWalk, target)
    }

    suspend inline fun <reified T: TweakTarget<T, E, V>, E, V> withTweak(target: T, block: suspend () -> V): V {
        // Both a missing match and a tweak that returns null lead to block.
        return getTweak(target) ?: block()
    }

    // pop scenarios off the stack, top first, until a matching scenario's tweak gives a value
    suspend inline fun <reified T: TweakTarget<T, E, V>, E, V> lookUp(stack: Stack<Scenario>, target: T): V? {
        var value: V? = null
        while (value == null && !stack.isEmpty()) {
            val scen = stack.pop()
            // Only the first matching tweak in each scenario is tried.
            val tweak = scen.tweaks.firstOrNull { t ->
                (
                        (t.target == target) // full match
                                ||
                                ((t.target is T) && (t as Tweak<T, E, V>).whereClause(target)) // filtered tweak
                        )
            }
            if (tweak != null) {
                // A null result lets the scenarios below be searched.
                value = (tweak as Tweak<T, E, V>).func(target)
            }
        }
        return value
    }


}
