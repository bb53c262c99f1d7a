package tech.elvatix.data.trade;

/**
 * Product type of a stored trade position.
 */
public enum ProductTypeEnum {
    VANILLA_EUROPEAN
}
