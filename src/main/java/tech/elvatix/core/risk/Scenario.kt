/*
 * Holds a named list of tweaks that lookUp checks in list order.
 */
package tech.elvatix.core.risk

data class Scenario(val name: String, val tweaks: List<Tweak<*,*,*>>) {
}
