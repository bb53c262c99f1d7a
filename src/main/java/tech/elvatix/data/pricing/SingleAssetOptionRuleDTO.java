/*
 * Immutable pricing rule for one priceable type. Each market input is named together with the
 * InstanceEnum it is taken at: the underlyer quote field at underlyerInstance, the discounting
 * curve at discountingCurveInstance, and likewise the vol surface and dividend curve. The pricer
 * wraps the QuantPricerParams it runs with, and BlackPricer.blackScholesAnalyticPV casts those to
 * BlackAnalyticPricerParams, so a rule passed to that method must carry that kind.
 */
package tech.elvatix.data.pricing;

import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.data.market.QuoteFieldEnum;
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer;
import tech.elvatix.data.quant.product.QuantPriceable;

/**
 * How one priceable type is priced: which quote field and which named curve, vol surface and
 * dividend curve, each at its instance, and with which pricer.
 */
public class SingleAssetOptionRuleDTO {
    /**
     * A QuantPriceable.PriceableTypeEnum value, such as RATIO_VANILLA_EUROPEAN for a
     * RatioVanillaEuropean.
     */
    private final QuantPriceable.PriceableTypeEnum productType;
    /**
     * The instance and the field follow QuoteDTO's layout: the instance is part of QuoteDTO.keyOf,
     * and the field is a key of QuoteDTO's fields map.
     */
    private final InstanceEnum underlyerInstance;
    private final QuoteFieldEnum underlyerField;
    private final String discountingCurveName;
    private final InstanceEnum discountingCurveInstance;
    private final String volSurfaceName;
    private final InstanceEnum volSurfaceInstance;
    private final String dividendCurveName;
    private final InstanceEnum dividendCurveInstance;
    /**
     * The constructor does not check which kind of params this holds; a mismatch shows only when a
     * pricer casts them.
     */
    private final BlackScholesAnalyticPricer pricer;

    /**
     * Stores every argument as given, nulls included.
     */
    public SingleAssetOptionRuleDTO(QuantPriceable.PriceableTypeEnum productType, InstanceEnum underlyerInstance,
                                    QuoteFieldEnum underlyerField, String discountingCurveName,
                                    InstanceEnum discountingCurveInstance, String volSurfaceName,
                                    InstanceEnum volSurfaceInstance, String dividendCurveName,
                                    InstanceEnum dividendCurveInstance, BlackScholesAnalyticPricer pricer) {
        this.productType = productType;
        this.underlyerInstance = underlyerInstance;
        this.underlyerField = underlyerField;
        this.discountingCurveName = discountingCurveName;
        this.discountingCurveInstance = discountingCurveInstance;
        this.volSurfaceName = volSurfaceName;
        this.volSurfaceInstance = volSurfaceInstance;
        this.dividendCurveName = dividendCurveName;
        this.dividendCurveInstance = dividendCurveInstance;
        this.pricer = pricer;
    }

    public QuantPriceable.PriceableTypeEnum getProductType() {
        return productType;
    }

    public String getDiscountingCurveName() {
        return discountingCurveName;
    }

    public String getVolSurfaceName() {
        return volSurfaceName;
    }

    public String getDividendCurveName() {
        return dividendCurveName;
    }

    public BlackScholesAnalyticPricer getPricer() {
        return pricer;
    }
}
