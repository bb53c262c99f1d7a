/*
 * Wraps a stack of scenarios as a coroutine context element, found through the Key companion, so
 * child coroutines inherit it.
 */
package tech.elvatix.core.risk

import java.util.Stack

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ScenarioStack(val scenarios: Stack<Scenario>): AbstractCoroutineContextElement(Key) {
    companion object Key: CoroutineContext.Key<ScenarioStack>

    override fun toString(): String = "ScenarioStack[\n$scenarios\n]"
}
