/*
 * Describes a rates coupon whose payoff is a fixed cash amount derived from the coupon rate and
 * the annualized notional. The observations passed to payoff are ignored, so the result does not
 * depend on any market data or date.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import java.math.BigDecimal

import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.core.risk.payoff.PayoffParameter
import tech.elvatix.riskcalc.cmx.product.iov.feature.AnnualizedNotional
import tech.elvatix.riskcalc.cmx.product.iov.feature.EffectiveDateFeature
import tech.elvatix.riskcalc.cmx.product.iov.feature.PayReceiveInstrument
import tech.elvatix.riskcalc.cmx.product.iov.feature.SettlementFeature

interface CouponInstrument :
    PayReceiveInstrument,
    AnnualizedNotional,
    EffectiveDateFeature,
    SettlementFeature,
    PayoffParameter {
    fun couponRate(): BigDecimal

    /**
     * The rate is read as a percentage: rate 5 and notional value 1,000,000 give 0.05 × 1,000,000
     * = 50,000. Dividing by 100 always terminates, so the unscaled divide cannot throw.
     */
    fun couponPaymentAmount(): BigDecimal =
        couponRate().divide(100.toBigDecimal()) * annualizedNotional().value()

    override fun assetClassType() = InstrumentAssetClassTypeEnum.RATES
    override fun productType() = ProductTypeEnum.COUPON
    override fun payoff(vararg observations: GenericObservationWithDouble) = couponPaymentAmount()
}
