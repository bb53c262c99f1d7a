package tech.elvatix.core.cm.product.iov

import java.time.Period

/**
 * How often a barrier is observed.
 */
enum class BarrierObservationTypeEnum(private val period: Period) {
    DAILY(Period.ofDays(1)),
    MONTHLY(Period.ofMonths(1));

    fun period(): Period = period
}
