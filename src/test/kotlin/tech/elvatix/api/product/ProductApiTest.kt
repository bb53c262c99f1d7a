/*
 * Checks the ProductApi builders by building options, a forward, coupons, a snowball and a basket,
 * then comparing their payoffs with hand-worked figures. Each payoff is fed observations from
 * observe, which pairs a security with a date and a value. The class fields fix a 122-day window
 * from June 1 to October 1 and two listed stocks. Other checks cover the snowball's observation
 * schedules and barriers, offsets, relative dates, and builders refusing input with
 * IllegalArgumentException, NotImplementedError or UnsupportedOperationException.
 */
package tech.elvatix.api.product

import java.math.BigDecimal
import java.time.LocalDate
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import tech.elvatix.api.risk.MarketApi
import tech.elvatix.core.cm.common.DayTypeEnum
import tech.elvatix.core.cm.common.Offset
import tech.elvatix.core.cm.common.PeriodTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.risk.observable.GenericObservationWithDouble
import tech.elvatix.data.market.AssetClassEnum

class ProductApiTest {
    private val start = LocalDate.of(2021, 6, 1)
    private val expiry = LocalDate.of(2021, 10, 1)
    private val stock = ProductApi.security { instrumentId = "600030.SH"; venue = TypesApi.Exchange.SSE }
    private val other = ProductApi.security { instrumentId = "600999.SH"; venue = TypesApi.Exchange.SSE }

    /**
     * Defaults to the first stock, so the basket test passes the other stock explicitly.
     */
    private fun observe(on: LocalDate, spot: Double, security: InstrumentOfValue = stock): GenericObservationWithDouble =
            MarketApi.securityObservation { observable = security; date = on; value = spot }

    /**
     * A 5% coupon on 1,000,000 CNY from June 1, settling the given number of days later; the
     * snowball uses it as both rebate and knock-out payment.
     */
    private fun coupon(days: Int) = ProductApi.coupon {
        notional = ProductApi.value { cny("1000000") }
        term = days
        effective = ProductApi.date { unadjusted = start }
        settlement = ProductApi.date { unadjusted = start.plusDays(days.toLong()) }
        rate = ProductApi.value { pct("5") }
    }

    @Test
    fun `vanilla option and forward pay on the expiry observation, in units of notional over initial spot`() {
        fun option(type: tech.elvatix.core.cm.product.iov.OptionTypeEnum) = ProductApi.vanillaOption {
            notional = ProductApi.value { cny("1000000") }
            underlyer = stock
            initialSpot = ProductApi.number { value = 40.0 }
            term = 122
            daysInYear = 365
            optionType = type
            strike = ProductApi.value { pct("105") }
            exercise = TypesApi.types.option.European
            effective = ProductApi.date { unadjusted = start }
            expiration = ProductApi.date { unadjusted = expiry }
            settlement = expiration
        }
        // The 105% strike on an initial spot of 40 is 42, and the option holds 1,000,000 / 40 =
        // 25,000 units.
        val call = option(TypesApi.Option.Call)
        assertEquals(ProductTypeEnum.VANILLA_EUROPEAN, call.productType())
        // Only the expiry observation counts, giving (45 - 42) * 25,000 = 75,000; the 50 on the
        // start date is ignored.
        assertEquals(0, BigDecimal("75000").compareTo(call.payoff(observe(start, 50.0), observe(expiry, 45.0))))
        // With no observation on the expiry date the payoff is zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(call.payoff(observe(start, 50.0))))
        // A put at expiry spot 40 pays (42 - 40) * 25,000 = 50,000.
        assertEquals(0, BigDecimal("50000").compareTo(option(TypesApi.Option.Put).payoff(observe(expiry, 40.0))))
        val forward = ProductApi.forward {
            notional = ProductApi.value { cny("1000000") }
            underlyer = stock
            initialSpot = BigDecimal("40")
            term = 122
            daysInYear = 365
            strike = ProductApi.value { pct("100") }
            effective = ProductApi.date { unadjusted = start }
            expiration = ProductApi.date { unadjusted = expiry }
            settlement = expiration
        }
        // A forward struck at 100% of 40 pays (45 - 40) * 25,000 = 125,000.
        assertEquals(0, BigDecimal("125000").compareTo(forward.payoff(observe(expiry, 45.0))))
    }

    @Test
    fun `coupon pays its percent rate on the notional annualized over 365 days, and builders refuse what they check`() {
        // 1,000,000 * 5% * 90 / 365 = 12,328.767...
        assertEquals(12328.767123287, coupon(90).payoff().toDouble(), 1e-6)
        assertFailsWith<IllegalArgumentException> {
            // A rate given as a CNY amount instead of a percent is refused.
            ProductApi.coupon { notional = ProductApi.value { cny("1") }; rate = ProductApi.value { cny("5") } }
        }
        assertFailsWith<NotImplementedError> { ProductApi.security { instrumentId = "X"; assetClass = AssetClassEnum.FX } }
        val american = ProductApi.vanillaOption {
            notional = ProductApi.value { cny("1") }
            underlyer = stock
            initialSpot = BigDecimal.ONE
            term = 1
            daysInYear = 365
            optionType = TypesApi.Option.Call
            strike = ProductApi.value { pct("100") }
            exercise = TypesApi.Option.American
            effective = ProductApi.date { unadjusted = start }
            expiration = effective
            settlement = effective
        }
        // Building an American option succeeds; only asking for its product type fails.
        assertFailsWith<NotImplementedError> { american.productType() }
    }

    @Test
    fun `snowball knock-out schedule steps its barrier, and its payoff follows knock-out, knock-in, rebate`() {
        fun snowBall(ko: LocalDate?, ki: LocalDate?) = ProductApi.snowball {
            notional = ProductApi.value { cny("1000000") }
            underlyer = stock
            initialSpot = ProductApi.number { value = 100.0 }
            term = 122
            daysInYear = 365
            effective = ProductApi.date { unadjusted = start }
            expiration = ProductApi.date { unadjusted = expiry }
            settlement = expiration
            type = TypesApi.Product.Snowball
            knockOutBarrier = ProductApi.value { pct("110") }
            knockOutStep = ProductApi.value { pct("1") }
            knockInBarrier = ProductApi.value { pct("80") }
            knockOutDate = ko
            knockInDate = ki
            // A knock-out pays the coupon accrued from the start up to the knock-out date.
            knockOutInstrument = { koDate -> coupon(koDate.daysUntil(start)) }
            knockInInstrument = { _ -> stock }
            rebateInstrument = coupon(122)
        }
        val plain = snowBall(null, null)
        // monthly from June 1st, August 1st (a Sunday) moved to Monday the 2nd
        val koDates = listOf("2021-07-01", "2021-08-02", "2021-09-01", "2021-10-01").map { LocalDate.parse(it) }
        assertEquals(koDates, plain.knockOutObservationDates())
        // The knock-out barrier starts at 110% of 100 and rises one percent at each observation
        // date.
        assertEquals(listOf(110.0, 111.0, 112.0, 113.0), koDates.map { plain.knockOutBarrierPrices(BigDecimal("100"))[it]!!.toDouble() })
        // Knock-in observation begins on the day after the June 1 start.
        assertEquals(LocalDate.of(2021, 6, 2), plain.knockInObservationDates().first())
        assertEquals(0, BigDecimal("80").compareTo(plain.knockInBarrierPrice(BigDecimal("100"))))
        // With neither knock-out nor knock-in, the payoff is the 122-day rebate coupon, whatever
        // the final spot.
        assertEquals(coupon(122).payoff(), plain.payoff(observe(expiry, 90.0)))
        // A knock-out on August 2, 62 days after June 1, takes priority over the June 10 knock-in
        // and pays the 62-day coupon.
        assertEquals(coupon(62).payoff(), snowBall(koDates[1], LocalDate.of(2021, 6, 10)).payoff(observe(expiry, 90.0)))
        // Once knocked in without a knock-out, the payoff is the stock itself at its expiry
        // observation of 70.
        assertEquals(0, BigDecimal("70").compareTo(snowBall(null, LocalDate.of(2021, 6, 10)).payoff(observe(expiry, 70.0))))
    }

    @Test
    fun `basket weighs its constituents' payoffs, dates count days only once absolute`() {
        val basket = ProductApi.basket {
            stock to BigDecimal("0.5")
            other to BigDecimal("2")
        }
        // 0.5 * 10 + 2 * 4 = 13.
        assertEquals(0, BigDecimal("13").compareTo(basket.payoff(observe(start, 10.0), observe(start, 4.0, other))))
        // Weeks count business days unless told otherwise.
        assertEquals(Offset(2, PeriodTypeEnum.WEEK, DayTypeEnum.BUSINESS), ProductApi.offset { 2.week() })
        val relative = ProductApi.date { offset { 3.month() } }
        assertFailsWith<UnsupportedOperationException> { relative.daysUntil(start) }
        // October 1 minus June 1 is 122 calendar days.
        assertEquals(122, ProductApi.date { unadjusted = expiry }.daysUntil(ProductApi.date { unadjusted = start }))
    }
}
