package tech.elvatix.data.quant.date;

/**
 * FOLLOWING moves a date that is not a business day to the next business day.
 */
public enum BusinessDayAdjustment {
    FOLLOWING
}
