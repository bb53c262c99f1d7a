package tech.elvatix.data.quant.library.common.impl;

import tech.elvatix.data.quant.pricer.QuantPricerParams;

/**
 * A pricer choice together with the parameters it runs with.
 */
public class BlackScholesAnalyticPricer {
    private final QuantPricerParams pricerParams;

    public BlackScholesAnalyticPricer(QuantPricerParams pricerParams) {
        this.pricerParams = pricerParams;
    }

    public QuantPricerParams getPricerParams() {
        return pricerParams;
    }
}
