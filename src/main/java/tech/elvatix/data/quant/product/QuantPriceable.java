/*
 * Marks a product as priceable and reports which priceable kind it is.
 */
package tech.elvatix.data.quant.product;

public interface QuantPriceable {
    public enum PriceableTypeEnum {
        TEMPLATE_OPTION,
        GENERIC_SINGLE_ASSET_OPTION,
        EQUITY_VANILLA_EUROPEAN,
        RATIO_VANILLA_EUROPEAN,
    }

    PriceableTypeEnum getPriceableTypeEnum();
}
