/*
 * Kinds of market instrument; STOCK is the only one listed.
 */
package tech.elvatix.data.market;

public enum InstrumentTypeEnum {
    STOCK
}
