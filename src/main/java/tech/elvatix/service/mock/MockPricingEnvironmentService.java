/*
 * Provides two fixed pricing environments, one for close valuation and one for intraday, each
 * holding one single-asset option rule per priceable type. A rule ties a product type to a quote
 * instance and field and to the risk-free, volatility and dividend model names with their
 * instances. Each rule also carries a Black-Scholes pricer. load finds an environment by id and
 * fails with CustomException when the id is unknown.
 */
package tech.elvatix.service.mock;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import tech.elvatix.common.CustomException;
import tech.elvatix.common.DateTimeUtils;
import tech.elvatix.core.cm.common.InstanceEnum;
import tech.elvatix.data.market.QuoteFieldEnum;
import tech.elvatix.data.pricing.PricingEnvironmentDTO;
import tech.elvatix.data.pricing.PricingEnvironmentDataService;
import tech.elvatix.data.pricing.SingleAssetOptionRuleDTO;
import tech.elvatix.data.quant.library.common.impl.BlackAnalyticPricerParams;
import tech.elvatix.data.quant.library.common.impl.BlackMcPricerParams;
import tech.elvatix.data.quant.library.common.impl.BlackScholesAnalyticPricer;
import tech.elvatix.data.quant.pricer.QuantPricerParams;
import tech.elvatix.data.quant.product.QuantPriceable;

public class MockPricingEnvironmentService implements PricingEnvironmentDataService {
    /**
     * Chooses pricer parameters by product type: TEMPLATE_OPTION gets BlackMcPricerParams, and
     * every other type gets BlackAnalyticPricerParams with DEFAULT_CALENDAR and DAYS_IN_YEAR. Both
     * kinds are passed to the same BlackScholesAnalyticPricer class.
     */
    private static BlackScholesAnalyticPricer blackPricer(QuantPriceable.PriceableTypeEnum productType) {
        QuantPricerParams param;
        if (productType.equals(QuantPriceable.PriceableTypeEnum.TEMPLATE_OPTION))
            param = new BlackMcPricerParams(1234L, 10000, 0.019178082191780823, false, false, false);
        else
            param = new BlackAnalyticPricerParams(Arrays.asList("DEFAULT_CALENDAR"),true, DateTimeUtils.DAYS_IN_YEAR);
        return new BlackScholesAnalyticPricer(param);
    }

    /**
     * Built during class initialisation by calling the static rule factories below, which call
     * blackPricer once per type, so every rule gets its own pricer instance.
     */
    private static List<PricingEnvironmentDTO> pricingEnvs = Arrays.asList(
            new PricingEnvironmentDTO("VALUATION_CLOSE", defaultEODRules()),
            new PricingEnvironmentDTO("VALUATION_INTRADAY", defaultIntradayRules())
    );
    @Override
    public PricingEnvironmentDTO load(String pricingEnvironmentId) {
        // Ids are matched exactly; a null id matches nothing and also ends in the exception, whose
        // message is the id followed by NOT FOUND.
        return pricingEnvs.stream()
                .filter(pe -> pe.getPricingEnvironmentId().equals(pricingEnvironmentId))
                .findFirst().orElseThrow(() -> new CustomException(pricingEnvironmentId + " NOT FOUND"));
    }

    /**
     * Intraday rules read QuoteFieldEnum.LAST from intraday quotes and name models ending in
     * VALUATION_INTRADAY; the list has one entry per PriceableTypeEnum value, in enum order.
     */
    private static List<SingleAssetOptionRuleDTO> defaultIntradayRules() {
        return Stream.of(QuantPriceable.PriceableTypeEnum.values())
                .map(priceableType -> new SingleAssetOptionRuleDTO(priceableType,
                        InstanceEnum.INTRADAY, QuoteFieldEnum.LAST,
                        "RISK_FREE_VALUATION_INTRADAY", InstanceEnum.INTRADAY,
                        "VOL_VALUATION_INTRADAY", InstanceEnum.INTRADAY,
                        "DIVIDEND_VALUATION_INTRADAY", InstanceEnum.INTRADAY, blackPricer(priceableType)))
                .collect(Collectors.toList());
    }

    /**
     * Same shape as the intraday rules, but reading the CLOSE field of close quotes and naming
     * models ending in VALUATION_CLOSE.
     */
    private static List<SingleAssetOptionRuleDTO> defaultEODRules() {
        return Stream.of(QuantPriceable.PriceableTypeEnum.values())
                .map(priceableType -> new SingleAssetOptionRuleDTO(priceableType,
                        InstanceEnum.CLOSE, QuoteFieldEnum.CLOSE,
                        "RISK_FREE_VALUATION_CLOSE", InstanceEnum.CLOSE,
                        "VOL_VALUATION_CLOSE", InstanceEnum.CLOSE,
                        "DIVIDEND_VALUATION_CLOSE", InstanceEnum.CLOSE, blackPricer(priceableType)))
                .collect(Collectors.toList());
    }
}
