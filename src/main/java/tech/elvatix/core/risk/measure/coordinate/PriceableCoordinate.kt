/*
 * Ties a result to the identifier of the priceable it describes.
 */
package tech.elvatix.core.risk.measure.coordinate

interface PriceableCoordinate {
    val priceableId: String
}
