package tech.elvatix.data.quant.library.common.impl;

import java.util.List;

import tech.elvatix.data.quant.pricer.QuantPricerParams;

/**
 * Parameters of the analytic Black-Scholes pricer. Time to expiry is counted in calendar days when
 * useCalendarDays is set, otherwise in business days, and divided by daysInYear. The calendars
 * name where those business days are kept; no calendar here adds holidays to the weekends.
 */
public class BlackAnalyticPricerParams implements QuantPricerParams {
    private final List<String> calendars;
    private final boolean useCalendarDays;
    private final double daysInYear;

    public BlackAnalyticPricerParams(List<String> calendars, boolean useCalendarDays, double daysInYear) {
        this.calendars = calendars;
        this.useCalendarDays = useCalendarDays;
        this.daysInYear = daysInYear;
    }

    public boolean isUseCalendarDays() {
        return useCalendarDays;
    }

    public double getDaysInYear() {
        return daysInYear;
    }
}
