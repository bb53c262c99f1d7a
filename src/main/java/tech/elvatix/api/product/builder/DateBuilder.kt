/*
 * Builds an AdjustedDate: a set unadjusted date gives an AbsoluteDate, otherwise the offset block
 * gives a RelativeDate; both use the adjustment rule.
 */
package tech.elvatix.api.product.builder

import java.time.LocalDate

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.common.AbsoluteDate
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.BusinessDayAdjustment
import tech.elvatix.core.cm.common.BusinessDayConventionTypeEnum
import tech.elvatix.core.cm.common.RelativeDate

class DateBuilder : APIBuilder<AdjustedDate> {
    var unadjusted: LocalDate? = null
    /**
     * Defaults to the NONE convention with an empty list.
     */
    var adjustment: BusinessDayAdjustment = NO_ADJUSTMENT_RULE
    var offsetBuilder: DateOffsetBuilder = DateOffsetBuilder()

    /**
     * Each call configures the same offset builder, so later calls overwrite earlier fields.
     */
    fun offset(init: DateOffsetBuilder.() -> Unit) {
        offsetBuilder.init()
    }

    override fun build(): AdjustedDate = unadjusted?.let { AbsoluteDate(it, adjustment) }
            ?: RelativeDate(offsetBuilder.build(), adjustment)

    companion object {
        val NO_ADJUSTMENT_RULE = BusinessDayAdjustment(BusinessDayConventionTypeEnum.NONE, listOf())
    }
}
