package tech.elvatix.data.quant.product;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * getExpiry carries a time of day, while getExpirationDate returns only the calendar date.
 */
public interface HasExpiry {
    /**
     * Expiration datetime of a product.
     *
     * @return Product expiration datetime at which the contract stops to exist.
     */
    LocalDateTime getExpiry();

    /**
     * Expiration date of a product.
     *
     * @return Product expiration date on which the contract stops to exist.
     */
    LocalDate getExpirationDate();
}
