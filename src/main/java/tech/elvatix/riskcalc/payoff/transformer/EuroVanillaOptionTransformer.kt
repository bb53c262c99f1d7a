/*
 * Turns a European vanilla equity option into the quant library's EquityVanillaEuropean priceable,
 * while the inherited transform in VanillaPayoffTransformer wraps it in a position with its
 * quantity. Only options whose product type is VANILLA_EUROPEAN pass accept.
 */
package tech.elvatix.riskcalc.payoff.transformer

import java.time.LocalDateTime
import java.time.LocalTime

import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.data.quant.product.EquityVanillaEuropean
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption

class EuroVanillaOptionTransformer: VanillaPayoffTransformer<VanillaOption<*>, EquityVanillaEuropean> {

    override suspend fun acceptedProductType(): ProductTypeEnum = ProductTypeEnum.VANILLA_EUROPEAN

    override suspend fun convertProduct(option: VanillaOption<*>): EquityVanillaEuropean {
        val underlyer = option.underlyer().instrumentId()
        val strike = option.strikePrice(option.initialSpot()).toDouble()
        // The expiration date is adjusted first, and that one adjusted date serves both as the
        // valuation date and, at a fixed 16:00, as the expiry.
        val notionalValuationDate = AdjustedDateUtils.adjustDate(option.expirationDate())
        val exerciseTime = LocalTime.of(16,0)
        val expiry = LocalDateTime.of(notionalValuationDate, exerciseTime)
        // With no else branch the compiler requires every constant to be covered, so a new option
        // type stops this from building rather than being mapped silently.
        val optionType = when (option.optionType()) {
            OptionTypeEnum.CALL -> tech.elvatix.data.quant.product.OptionTypeEnum.CALL
            OptionTypeEnum.PUT -> tech.elvatix.data.quant.product.OptionTypeEnum.PUT
        }
        return EquityVanillaEuropean(
                underlyer,
                strike,
                expiry,
                notionalValuationDate,
                optionType
        )
    }
}
