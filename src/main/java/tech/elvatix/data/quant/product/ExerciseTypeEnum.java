/*
 * Styles describing when an option may be exercised.
 */
package tech.elvatix.data.quant.product;

public enum ExerciseTypeEnum {
    EUROPEAN,
    AMERICAN,
    BERMUDAN,
}
