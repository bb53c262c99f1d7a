/*
 * Names the price fields a quote can carry, from live bid and ask through to settlement and fund
 * net value.
 */
package tech.elvatix.data.market;

public enum QuoteFieldEnum {
    LAST, BID, ASK, YESTERDAY_CLOSE,
    OPEN, HIGH, LOW, CLOSE, SETTLE,
    NETFUNDVALUE
}
