package tech.elvatix.data.quant.date;

/**
 * FORWARD rolls a schedule from its start date towards its end date.
 */
public enum DateRollEnum {
    FORWARD
}
