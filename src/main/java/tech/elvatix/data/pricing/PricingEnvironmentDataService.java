/*
 * Loads a pricing environment's data as a DTO, given its id.
 */
package tech.elvatix.data.pricing;

public interface PricingEnvironmentDataService {
    PricingEnvironmentDTO load(String pricingEnvironmentId);
}
