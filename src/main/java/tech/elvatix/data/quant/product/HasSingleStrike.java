/*
 * Exposes the single strike level of a product.
 */
package tech.elvatix.data.quant.product;

public interface HasSingleStrike {
    double getStrike();
}
