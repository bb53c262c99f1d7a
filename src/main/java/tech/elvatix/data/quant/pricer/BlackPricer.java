/*
 * Prices a European vanilla analytically under Black-Scholes with flat vol, rate r and yield q.
 * blackScholesAnalyticPV casts its priceable to Vanilla and its pricer's params to
 * BlackAnalyticPricerParams, so any other kind throws ClassCastException. yearFraction turns the
 * time to expiry and the time to payment into years under those params.
 */
package tech.elvatix.data.quant.pricer;

import java.time.DayOfWeek;
import java.time.LocalDateTime;

import org.apache.commons.math3.distribution.NormalDistribution;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.data.quant.library.common.impl.BlackAnalyticPricerParams;
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer;
import tech.elvatix.data.quant.product.OptionTypeEnum;
import tech.elvatix.data.quant.product.QuantPriceable;
import tech.elvatix.data.quant.product.Vanilla;

public class BlackPricer {
    /**
     * Standard normal distribution (mean 0, sd 1); its CDF gives N(d1) and N(d2).
     */
    private static final NormalDistribution N = new NormalDistribution();

    /**
     * Black-Scholes value of one unit of a European Vanilla, paid on its delivery date (at the
     * expiry's time of day) and discounted at r. At or after expiry it is the intrinsic value.
     */
    public static double blackScholesAnalyticPV(LocalDateTime valuationTime, QuantPriceable priceable, double spot,
                                                double vol, double r, double q, BlackScholesAnalyticPricer pricer) {
        Vanilla vanilla = (Vanilla) priceable;
        BlackAnalyticPricerParams params = (BlackAnalyticPricerParams) pricer.getPricerParams();
        double strike = vanilla.getStrike();
        double sign = vanilla.getOptionType() == OptionTypeEnum.CALL ? 1.0 : -1.0;
        double tau = yearFraction(valuationTime, vanilla.getExpiry(), params);
        // At or past expiry the value is intrinsic and undiscounted: a call with spot 105 and
        // strike 100 gives 5.
        if (tau <= 0) {
            return Math.max(sign * (spot - strike), 0.0);
        }
        // Discounting runs to the delivery date at the expiry's time of day, so a later delivery
        // lowers the value while the forward still ends at expiry.
        double tauPay = yearFraction(valuationTime, vanilla.getDeliveryDate().atTime(vanilla.getExpiry().toLocalTime()), params);
        // Forward to expiry: spot 100, r 0.03, q 0.01 and tau 1 give 100 * e^0.02 ≈ 102.02.
        double forward = spot * Math.exp((r - q) * tau);
        double stdDev = vol * Math.sqrt(tau);
        double d1 = (Math.log(forward / strike) + 0.5 * stdDev * stdDev) / stdDev;
        double d2 = d1 - stdDev;
        // sign folds put and call into one formula; for a put it becomes K·N(-d2) - F·N(-d1),
        // discounted.
        return Math.exp(-r * tauPay) * sign
                * (forward * N.cumulativeProbability(sign * d1) - strike * N.cumulativeProbability(sign * d2));
    }

    private static double yearFraction(LocalDateTime start, LocalDateTime end, BlackAnalyticPricerParams params) {
        if (params.isUseCalendarDays()) {
            return DateTimeUtils.days(start, end) / params.getDaysInYear();
        }
        long businessDays = 0;
        // Counts weekdays in (start, end], keeping the time of day: Friday 15:00 to Monday 15:00
        // counts one day, but to Monday 10:00 counts none. An end before the start also gives
        // zero. Holidays are not removed.
        for (LocalDateTime t = start.plusDays(1); !t.isAfter(end); t = t.plusDays(1)) {
            if (t.getDayOfWeek() != DayOfWeek.SATURDAY && t.getDayOfWeek() != DayOfWeek.SUNDAY) {
                businessDays++;
            }
        }
        return businessDays / params.getDaysInYear();
    }
}
