/*
 * The kinds of model data that ModelService and SimpleModelService look up.
 */
package tech.elvatix.data.model;

public enum ModelTypeEnum {
    VOL_SURFACE, DIVIDEND_CURVE, RISK_FREE_CURVE,
    MODEL_XY;
}
