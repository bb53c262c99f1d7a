/*
 * Observable that wraps one instrument of value as the thing being observed.
 */
package tech.elvatix.core.risk.observable

import tech.elvatix.core.cm.product.iov.InstrumentOfValue

data class SecurityObservable(
    val security: InstrumentOfValue
) : Observable
