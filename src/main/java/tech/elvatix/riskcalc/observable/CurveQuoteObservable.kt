/*
 * Data-class observable keyed by tenor and expiry; both fields drive equality and hashing.
 */
package tech.elvatix.riskcalc.observable

import java.time.LocalDate

import tech.elvatix.core.risk.observable.Observable

data class CurveQuoteObservable(
        val tenor: String,
        val expiry: LocalDate
) : Observable {

}
