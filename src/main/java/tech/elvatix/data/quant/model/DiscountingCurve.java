package tech.elvatix.data.quant.model;

import java.time.LocalDateTime;

public interface DiscountingCurve {
    LocalDateTime getValuationDateTime();

    /**
     * Discount factor from the valuation time to t.
     */
    double df(LocalDateTime t);

    /**
     * Instantaneous rate at t, per day.
     */
    double shortRate(LocalDateTime t);

    /**
     * A copy with every rate moved by the amount.
     */
    DiscountingCurve bump(double amount);

    /**
     * A copy with every rate scaled by (1 + fraction).
     */
    DiscountingCurve bumpPercent(double fraction);
}
