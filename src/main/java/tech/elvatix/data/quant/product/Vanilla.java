/*
 * Holds the fixed terms of an option with one strike, one expiry timestamp and one delivery date,
 * and hands them out through the expiry, strike and delivery interfaces it implements. All fields
 * are final and set once by the subclass constructor, so an instance never changes after
 * construction.
 */
package tech.elvatix.data.quant.product;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * An option with one strike, one expiry and one delivery date.
 */
public abstract class Vanilla implements QuantPriceable, HasExpiry, HasSingleStrike, HasSingleDelivery {
    private final double strike;
    private final LocalDateTime expiry;
    private final LocalDate deliveryDate;
    private final OptionTypeEnum optionType;
    private final ExerciseTypeEnum exerciseType;

    protected Vanilla(double strike, LocalDateTime expiry, LocalDate deliveryDate, OptionTypeEnum optionType,
                      ExerciseTypeEnum exerciseType) {
        this.strike = strike;
        this.expiry = expiry;
        this.deliveryDate = deliveryDate;
        this.optionType = optionType;
        this.exerciseType = exerciseType;
    }

    @Override
    public double getStrike() {
        return strike;
    }

    @Override
    public LocalDateTime getExpiry() {
        return expiry;
    }

    @Override
    public LocalDate getExpirationDate() {
        // Keeps only the date part of the expiry, so 2021-09-01T16:00 gives 2021-09-01.
        return expiry.toLocalDate();
    }

    @Override
    public LocalDate getDeliveryDate() {
        return deliveryDate;
    }

    public OptionTypeEnum getOptionType() {
        return optionType;
    }
}
