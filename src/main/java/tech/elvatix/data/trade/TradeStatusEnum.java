/*
 * Lifecycle states a trade can be in.
 */
package tech.elvatix.data.trade;

public enum TradeStatusEnum {
    LIVE,
    MATURED,
    CLOSED
}
