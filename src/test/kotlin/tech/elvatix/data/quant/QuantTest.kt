/*
 * Checks the quant library's Black-Scholes pricer against the closed-form test formula for spot
 * 16, strike 17, vol 0.25, rate 0.03 and dividend yield 0.01, and checks business-day schedule
 * generation.
 */
package tech.elvatix.data.quant

import java.time.LocalDate
import java.time.Period
import kotlin.test.Test
import kotlin.test.assertEquals
import tech.elvatix.blackScholes
import tech.elvatix.data.quant.date.BusinessDayAdjustment
import tech.elvatix.data.quant.date.DateCalcUtils
import tech.elvatix.data.quant.date.DateRollEnum
import tech.elvatix.data.quant.library.common.impl.BlackAnalyticPricerParams
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer
import tech.elvatix.data.quant.pricer.BlackPricer
import tech.elvatix.data.quant.product.EquityVanillaEuropean
import tech.elvatix.data.quant.product.OptionTypeEnum

class QuantTest {
    /**
     * Valuation and expiry both sit at 16:00, so the calendar time to expiry is a whole 92 days
     * from June 1 to September 1.
     */
    private val valuation = LocalDate.of(2021, 6, 1).atTime(16, 0)
    private val expiry = LocalDate.of(2021, 9, 1)

    private fun pv(type: OptionTypeEnum, params: BlackAnalyticPricerParams, expiry: LocalDate = this.expiry) =
            BlackPricer.blackScholesAnalyticPV(valuation, EquityVanillaEuropean("600030.SH", 17.0, expiry.atTime(16, 0), expiry, type),
                    16.0, 0.25, 0.03, 0.01, BlackScholesAnalyticPricer(params))

    @Test
    fun `Black-Scholes prices puts and calls on calendar or business days, and intrinsic value once expired`() {
        // true selects calendar days over a 365-day year.
        val calendar = BlackAnalyticPricerParams(listOf("DEFAULT_CALENDAR"), true, 365.0)
        assertEquals(blackScholes(16.0, 17.0, 92 / 365.0, 0.25, 0.03, 0.01), pv(OptionTypeEnum.CALL, calendar), 1e-12)
        assertEquals(blackScholes(16.0, 17.0, 92 / 365.0, 0.25, 0.03, 0.01, call = false), pv(OptionTypeEnum.PUT, calendar), 1e-12)
        // June 2nd to September 1st holds 66 weekdays
        val business = BlackAnalyticPricerParams(listOf("DEFAULT_CALENDAR"), false, 245.0)
        // 66 business days over a 245-day year.
        assertEquals(blackScholes(16.0, 17.0, 66 / 245.0, 0.25, 0.03, 0.01), pv(OptionTypeEnum.CALL, business), 1e-12)
        // Expiring on the valuation date, the put is worth its intrinsic value of 17 - 16 = 1.
        assertEquals(1.0, pv(OptionTypeEnum.PUT, calendar, LocalDate.of(2021, 6, 1)), 1e-12)
    }

    @Test
    fun `schedule rolls forward from start, moves dates off weekends and holidays, and keeps each date once`() {
        // Friday July 30th: Saturday and Sunday both move to Monday August 2nd, the holiday on the 3rd to the 4th
        val schedule = DateCalcUtils.generateSchedule(LocalDate.of(2021, 7, 30), LocalDate.of(2021, 8, 3), Period.ofDays(1),
                DateRollEnum.FORWARD, BusinessDayAdjustment.FOLLOWING, listOf(LocalDate.of(2021, 8, 3)))
        // The start date, Friday the 30th, is not in the schedule, so dates begin one period after
        // it; the 4th falls after the end date of the 3rd but is kept.
        assertEquals(listOf(LocalDate.of(2021, 8, 2), LocalDate.of(2021, 8, 4)), schedule)
    }
}
