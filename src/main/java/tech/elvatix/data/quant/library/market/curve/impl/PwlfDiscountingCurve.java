/*
 * Flat discount curve for one continuously compounded annual rate, built in code through flat and
 * by Jackson through the private annotated constructor. df turns the days from the valuation time
 * into years and discounts over them. The bump methods return new flat curves with the rate
 * shifted or scaled, and leave this curve unchanged.
 */
package tech.elvatix.data.quant.library.market.curve.impl;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.data.quant.model.DiscountingCurve;

/**
 * Discount curve of the piecewise linear forward kind in its flat form: one annual, continuously
 * compounded rate, with time counted in days over daysInYear.
 */
public class PwlfDiscountingCurve implements DiscountingCurve {
    @JsonProperty
    private final LocalDateTime valuationDateTime;
    @JsonProperty
    private final double rate;
    @JsonProperty
    private final double daysInYear;

    @JsonCreator
    private PwlfDiscountingCurve(@JsonProperty("valuationDateTime") LocalDateTime valuationDateTime,
                                 @JsonProperty("rate") double rate,
                                 @JsonProperty("daysInYear") double daysInYear) {
        this.valuationDateTime = valuationDateTime;
        this.rate = rate;
        this.daysInYear = daysInYear;
    }

    public static PwlfDiscountingCurve flat(LocalDateTime valuationDateTime, double rate, double daysInYear) {
        return new PwlfDiscountingCurve(valuationDateTime, rate, daysInYear);
    }

    @Override
    public LocalDateTime getValuationDateTime() {
        return valuationDateTime;
    }

    @Override
    public double df(LocalDateTime t) {
        // Example: rate 0.03, daysInYear 365 and t 73 days after valuation give exp(-0.03 * 0.2) ≈
        // 0.99402. A t at the valuation time gives 1, and a t before it gives more than 1.
        return Math.exp(-rate * DateTimeUtils.days(valuationDateTime, t) / daysInYear);
    }

    @Override
    public double shortRate(LocalDateTime t) {
        // The annual rate spread evenly over the days of the year, the same for every t: 0.0365
        // over 365 days gives 0.0001.
        return rate / daysInYear;
    }

    @Override
    public DiscountingCurve bump(double amount) {
        // Additive shift: rate 0.03 bumped by 0.0001 becomes 0.0301.
        return flat(valuationDateTime, rate + amount, daysInYear);
    }

    @Override
    public DiscountingCurve bumpPercent(double fraction) {
        // Relative shift: rate 0.03 with fraction 0.1 becomes 0.033; a zero rate stays zero.
        return flat(valuationDateTime, rate * (1 + fraction), daysInYear);
    }
}
