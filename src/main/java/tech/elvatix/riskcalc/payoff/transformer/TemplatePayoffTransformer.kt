/*
 * Handles TEMPLATE products by wrapping the whole option in a TemplateMcPayoff without extracting
 * any fields; the position id and quantity still come from VanillaPayoffTransformer.transform.
 */
package tech.elvatix.riskcalc.payoff.transformer

import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.riskcalc.cmx.product.iov.eqd.TemplateOption
import tech.elvatix.riskcalc.payoff.singleasset.TemplateMcPayoff

class TemplatePayoffTransformer: VanillaPayoffTransformer<TemplateOption<*>, TemplateMcPayoff> {

    override suspend fun acceptedProductType(): ProductTypeEnum = ProductTypeEnum.TEMPLATE

    override suspend fun convertProduct(option: TemplateOption<*>): TemplateMcPayoff {
        return TemplateMcPayoff(option)
    }

}
