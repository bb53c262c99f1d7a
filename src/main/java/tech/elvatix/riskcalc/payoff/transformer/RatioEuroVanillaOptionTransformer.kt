/*
 * Builds a RatioVanillaEuropean priceable from an option on a pair of instruments, passing both
 * instrument ids, the strike, and an expiry at 16:00 on the adjusted expiration date. Quantity and
 * position id come from the inherited transform, and only RATIO_VANILLA_EUROPEAN products are
 * accepted.
 */
package tech.elvatix.riskcalc.payoff.transformer

import java.time.LocalDateTime
import java.time.LocalTime

import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.data.quant.product.OptionTypeEnum
import tech.elvatix.data.quant.product.RatioVanillaEuropean
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.EquityRatioVanillaEuropeanOption

class RatioEuroVanillaOptionTransformer: VanillaPayoffTransformer<EquityRatioVanillaEuropeanOption, RatioVanillaEuropean> {

    override suspend fun acceptedProductType(): ProductTypeEnum = ProductTypeEnum.RATIO_VANILLA_EUROPEAN

    override suspend fun convertProduct(option: EquityRatioVanillaEuropeanOption): RatioVanillaEuropean {
        val underlyerPair = option.underlyer()
        val underlyer1 = underlyerPair.instrument1.instrumentId()
        val underlyer2 = underlyerPair.instrument2.instrumentId()
        // The strike is derived from the initial spot by strikePrice, then converted to Double.
        val strike = option.strikePrice(option.initialSpot()).toDouble()
        val notionalValuationDate = AdjustedDateUtils.adjustDate(option.expirationDate())
        val exerciseTime = LocalTime.of(16,0)
        val expiry = LocalDateTime.of(notionalValuationDate, exerciseTime)
        // Any type other than CALL maps to PUT, so this branch still compiles if the source enum
        // gains constants.
        val optionType = if (option.optionType() == tech.elvatix.core.cm.product.iov.OptionTypeEnum.CALL)
            OptionTypeEnum.CALL else OptionTypeEnum.PUT
        return RatioVanillaEuropean(
                underlyer1,
                underlyer2,
                strike,
                expiry,
                notionalValuationDate,
                optionType
        )
    }
}
