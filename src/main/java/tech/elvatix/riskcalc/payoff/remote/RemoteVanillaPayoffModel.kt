/*
 * Turns an option into a PayoffPosition by passing it to the first of two remote transformers,
 * both built with the same priceableId, that accepts it.
 */
package tech.elvatix.riskcalc.payoff.remote

import tech.elvatix.core.risk.payoff.PayoffModel
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.payoff.transformer.remote.RemoteEuroOptionOptionTransformer
import tech.elvatix.riskcalc.payoff.transformer.remote.RemoteOptionPayoffTransformer
import tech.elvatix.riskcalc.payoff.transformer.remote.RemoteSnowBallTransformer

class RemoteVanillaPayoffModel(priceableId: String) : PayoffModel<OptionBase<*>, PayoffPosition> {

    private val transformers: List<RemoteOptionPayoffTransformer<*, *>> = listOf(
            RemoteEuroOptionOptionTransformer(priceableId),
            RemoteSnowBallTransformer(priceableId)
    )

    override suspend fun payoff(param: OptionBase<*>): PayoffPosition {
        // All accepting transformers run transform before first() keeps the earliest in list
        // order; if none accept, first() throws NoSuchElementException.
        return transformers
                .filter { it.accept(param) }
                .map { it.transform(param) }
                .first()
    }
}
