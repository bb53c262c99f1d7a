/*
 * Exposes the one date on which a product delivers.
 */
package tech.elvatix.data.quant.product;

import java.time.LocalDate;

public interface HasSingleDelivery {
    LocalDate getDeliveryDate();
}
