/*
 * Extends Vanilla with two underlyer ids and passes strike, expiry, delivery date and option type
 * up, with exercise fixed to EUROPEAN. getPriceableTypeEnum reports RATIO_VANILLA_EUROPEAN, a
 * value that SingleAssetOptionRuleDTO's productType can hold.
 */
package tech.elvatix.data.quant.product;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * European option on the ratio of two underlyers' prices, underlyer1 over underlyer2.
 */
public class RatioVanillaEuropean extends Vanilla {
    private final String underlyer1;
    private final String underlyer2;

    public RatioVanillaEuropean(String underlyer1, String underlyer2, double strike, LocalDateTime expiry,
                                LocalDate deliveryDate, OptionTypeEnum optionType) {
        super(strike, expiry, deliveryDate, optionType, ExerciseTypeEnum.EUROPEAN);
        this.underlyer1 = underlyer1;
        this.underlyer2 = underlyer2;
    }

    public String getUnderlyer1() {
        return underlyer1;
    }

    public String getUnderlyer2() {
        return underlyer2;
    }

    @Override
    public PriceableTypeEnum getPriceableTypeEnum() {
        return PriceableTypeEnum.RATIO_VANILLA_EUROPEAN;
    }
}
