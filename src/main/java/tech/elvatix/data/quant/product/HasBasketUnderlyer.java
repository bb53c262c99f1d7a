/*
 * Exposes the identifiers of every underlyer in a multi-asset basket.
 */
package tech.elvatix.data.quant.product;

import java.util.List;

public interface HasBasketUnderlyer {
    List<String> underlyers();
}
