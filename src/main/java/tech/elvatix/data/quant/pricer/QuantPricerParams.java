package tech.elvatix.data.quant.pricer;

/**
 * Parameters of a quant pricer; each pricer reads its own kind.
 */
public interface QuantPricerParams {
}
