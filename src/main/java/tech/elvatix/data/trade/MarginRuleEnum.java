/*
 * Margin rule choices: combined, single, or no margin.
 */
package tech.elvatix.data.trade;

public enum MarginRuleEnum {
    COMBO,
    SINGLE,
    NONE
}
