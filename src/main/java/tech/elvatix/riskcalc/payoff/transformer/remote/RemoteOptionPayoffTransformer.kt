/*
 * Remote counterpart of VanillaPayoffTransformer: accept compares product types, and transform
 * builds a PayoffPosition around the subclass's PayoffInstrument.
 */
package tech.elvatix.riskcalc.payoff.transformer.remote

import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.payoff.remote.PayoffInstrument
import tech.elvatix.riskcalc.payoff.remote.PayoffPosition
import tech.elvatix.riskcalc.payoff.transformer.PayoffTransformer

interface RemoteOptionPayoffTransformer<T: OptionBase<*>, Q: PayoffInstrument> :
        PayoffTransformer<OptionBase<*>, PayoffPosition> {

    /**
     * Used as the positionId of every position this instance builds, in place of the option's own
     * instrument id.
     */
    val priceableId: String

    override suspend fun accept(param: OptionBase<*>): Boolean {
        val pte = param.productType()
        return pte == acceptedProductType()
    }

    override suspend fun transform(param: OptionBase<*>): PayoffPosition {
        val notional = param.annualizedNotional().value().toDouble()
        val initialSpot = param.initialSpot().toDouble()
        // Same quantity rule as the local base: annualized notional divided by initial spot.
        val quantity = notional / initialSpot
        return PayoffPosition(
                positionId = priceableId,
                quantity = quantity,
                instrument = convertProduct(param as T)
        )
    }

    suspend fun acceptedProductType(): ProductTypeEnum
    suspend fun convertProduct(option: T): Q
}
