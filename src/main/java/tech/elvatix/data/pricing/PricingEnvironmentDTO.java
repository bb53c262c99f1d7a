/*
 * Names a pricing environment and lists its single-asset option rules, each saying how one
 * priceable type is priced. Both are set once; the list is kept as passed, not copied, so later
 * changes to it show here.
 */
package tech.elvatix.data.pricing;

import java.util.List;

/**
 * A named set of pricing rules.
 */
public class PricingEnvironmentDTO {
    private final String pricingEnvironmentId;
    private final List<SingleAssetOptionRuleDTO> singleAssetOptionRules;

    public PricingEnvironmentDTO(String pricingEnvironmentId, List<SingleAssetOptionRuleDTO> singleAssetOptionRules) {
        this.pricingEnvironmentId = pricingEnvironmentId;
        this.singleAssetOptionRules = singleAssetOptionRules;
    }

    public String getPricingEnvironmentId() {
        return pricingEnvironmentId;
    }

    public List<SingleAssetOptionRuleDTO> getSingleAssetOptionRules() {
        return singleAssetOptionRules;
    }
}
