/*
 * Equity option on a single named underlyer with European exercise, which is fixed here so callers
 * supply only strike, expiry, delivery date and call or put.
 */
package tech.elvatix.data.quant.product;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class EquityVanillaEuropean extends Vanilla {
    private final String underlyer;

    public EquityVanillaEuropean(String underlyer, double strike, LocalDateTime expiry, LocalDate deliveryDate, OptionTypeEnum optionType) {
        // The exercise style is not a constructor argument, so every instance of this class is
        // European.
        super(strike, expiry, deliveryDate, optionType, ExerciseTypeEnum.EUROPEAN);
        this.underlyer = underlyer;
    }

    public String getUnderlyer() {
        return underlyer;
    }

    @Override
    public PriceableTypeEnum getPriceableTypeEnum() {
        return PriceableTypeEnum.EQUITY_VANILLA_EUROPEAN;
    }
}
