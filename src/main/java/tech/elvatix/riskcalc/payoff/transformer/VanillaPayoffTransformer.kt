/*
 * Shared base for local priceables: accept matches the option's product type against
 * acceptedProductType, and transform builds a QuantPosition whose priceable comes from the
 * subclass's convertProduct.
 */
package tech.elvatix.riskcalc.payoff.transformer

import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.data.quant.product.QuantPriceable
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.payoff.singleasset.QuantPosition

interface VanillaPayoffTransformer<T: OptionBase<*>, Q : QuantPriceable> :
        PayoffTransformer<OptionBase<*>, QuantPosition> {

    override suspend fun accept(param: OptionBase<*>): Boolean {
        val pte = param.productType()
        return pte == acceptedProductType()
    }

    override suspend fun transform(param: OptionBase<*>): QuantPosition {
        val posId = param.instrumentId()
        val notional = param.annualizedNotional().value().toDouble()
        val initialSpot = param.initialSpot().toDouble()
        // Quantity is annualized notional over initial spot, e.g. 1,000,000 / 50.0 = 20,000; a
        // zero spot yields Infinity or NaN.
        val quantity = notional / initialSpot
        return QuantPosition(
                positionId = posId,
                quantity = quantity,
                priceable = convertProduct(param as T)
        )
    }

    suspend fun acceptedProductType(): ProductTypeEnum
    suspend fun convertProduct(option: T): Q
}
