/*
 * Feature holding a term, a days-in-year basis and a flag saying whether amounts are annualized.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.product.iov.feature.Feature

interface AnnualizedFeature: Feature {
    val isAnnualized: Boolean
    val term: Int
    val daysInYear: Int

    fun term() = term
    fun daysInYear() = daysInYear
}
