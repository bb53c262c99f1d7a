/*
 * Holds coupon terms set by a caller and, on build, checks that the rate is a percent and returns
 * an anonymous CouponInstrument over them. Term, effective, settlement, notional and rate must all
 * be set before build, or it throws.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.util.UUID

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.Percent
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.CouponInstrument

class CouponBuilder : APIBuilder<CouponInstrument> {
    var term: Int? = null
    var daysInYear: Int = 365
    var effective: AdjustedDate? = null
    var notional: UnitNumber? = null
    var settlement: AdjustedDate? = null
    var isAnnualized: Boolean = true
    var settlementType: SettlementTypeEnum = SettlementTypeEnum.CASH
    var instrumentId: String = UUID.randomUUID().toString()
    var rate: UnitNumber? = null
    /**
     * Evaluated once at construction, when notional is still null, so ccy starts as CNY unless set
     * directly; setting notional later does not change it.
     */
    var ccy : CurrencyUnit = notional?.let { it.unit as CurrencyUnit } ?: CurrencyUnit.CNY

    override fun build(): CouponInstrument {
        val outter =  this
        require(rate!!.unit is Percent) { "${rate} should be percent" }
        // Only the numeric value is kept; the Percent unit is dropped after the check.
        val couponRate = rate!!.value
        return object : CouponInstrument {
            override fun couponRate(): BigDecimal {
                return couponRate
            }

            /**
             * These values are copied when build runs, so later changes to the builder do not
             * reach this instrument.
             */
            override val notionalAmount: UnitNumber = outter.notional!!
            override val isAnnualized: Boolean = outter.isAnnualized
            override val term: Int = outter.term!!
            override val daysInYear: Int = outter.daysInYear
            override val effectiveDate: AdjustedDate = outter.effective!!
            override val settlementDate: AdjustedDate = outter.settlement!!
            override val settlementType: SettlementTypeEnum = outter.settlementType
            override fun contractCurrencies(): List<CurrencyUnit> {
                return listOf(ccy)
            }

            override val instrumentId: String = outter.instrumentId
        }
    }
}
