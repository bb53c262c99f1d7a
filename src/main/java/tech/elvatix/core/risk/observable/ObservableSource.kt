/*
 * Lists the possible sources of an observation, each with a description string.
 */
package tech.elvatix.core.risk.observable

enum class ObservableSource(val description: String) {
    Bloomberg("Bloomberg"),
    Reuters("Reuters"),
    Wind("Wind"),
    DAL("DAL"),
    USER("User")
}
