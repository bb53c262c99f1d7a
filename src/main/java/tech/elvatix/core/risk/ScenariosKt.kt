@file:JvmName("ScenariosKt")

package tech.elvatix.core.risk

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * An empty stack makes currentScenarioStack non-null in coroutines started here.
 */
val scenarioScope  : CoroutineScope = CoroutineScope(Dispatchers.Default + ScenarioStack(Stack()))
