/*
 * Enumerates five asset classes: commodity, equity, FX, rates and cash.
 */
package tech.elvatix.data.market;

public enum AssetClassEnum {
    COMMODITY, EQUITY, FX, RATES, CASH
}
