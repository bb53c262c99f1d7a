/*
 * Call or put side of an option.
 */
package tech.elvatix.data.quant.product;

public enum OptionTypeEnum {
    CALL,
    PUT
}
