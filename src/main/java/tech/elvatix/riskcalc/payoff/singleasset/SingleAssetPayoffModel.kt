/*
 * Turns an option into a quantity-weighted position by asking each transformer whether it accepts
 * the option. The result comes from the first transformer in list order that accepts it.
 */
package tech.elvatix.riskcalc.payoff.singleasset

import tech.elvatix.core.risk.payoff.PayoffModel
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.payoff.transformer.EuroVanillaOptionTransformer
import tech.elvatix.riskcalc.payoff.transformer.TemplatePayoffTransformer
import tech.elvatix.riskcalc.payoff.transformer.VanillaPayoffTransformer
import tech.elvatix.data.quant.product.QuantPriceable

/**
 * A PayoffModel that handles a single underlier only
 *
 * One stop shopping for creating a QuantPosition from OptionBase.
 */
class SingleAssetPayoffModel : PayoffModel<OptionBase<*>, QuantPosition> {
    /**
     * List order decides the outcome. If both transformers accept an option, the euro vanilla
     * transformer's result is returned.
     */
    private val transformers : List<VanillaPayoffTransformer<out OptionBase<*>, out QuantPriceable>> =
            listOf(
                    EuroVanillaOptionTransformer(),
                    TemplatePayoffTransformer()
            )


    override suspend fun payoff(param: OptionBase<*>): QuantPosition {
        // Filtering and mapping run eagerly, so every accepting transformer's transform is called.
        // first() throws NoSuchElementException when no transformer accepts the option.
        return transformers.filter {
            it.accept(param)
        }.map {
            it.transform(param)
        }.first()
    }
}
