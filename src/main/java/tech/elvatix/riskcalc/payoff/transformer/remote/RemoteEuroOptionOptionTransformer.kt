/*
 * Maps a European vanilla option onto the remote VanillaEuropean instrument, using strings for the
 * product type, dates and option type rather than enums and date objects. The base interface adds
 * the quantity and uses the fixed priceableId as the position id.
 */
package tech.elvatix.riskcalc.payoff.transformer.remote

import java.time.format.DateTimeFormatter
import java.util.Locale

import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption
import tech.elvatix.riskcalc.payoff.remote.SecurityInstrument
import tech.elvatix.riskcalc.payoff.remote.VanillaEuropean

class RemoteEuroOptionOptionTransformer(override val priceableId: String): RemoteOptionPayoffTransformer<VanillaOption<*>, VanillaEuropean> {

    override suspend fun acceptedProductType(): ProductTypeEnum  = ProductTypeEnum.VANILLA_EUROPEAN

    override suspend fun convertProduct(option: VanillaOption<*>): VanillaEuropean {
        // Lower-cases the enum name with Locale.ROOT, so VANILLA_EUROPEAN becomes vanilla_european
        // whatever the default locale.
        val productType = acceptedProductType().name.toLowerCase(Locale.ROOT)
        val underlyer = SecurityInstrument(option.underlyer().instrumentId())
        val strike = option.strikePrice(option.initialSpot()).toDouble()
        // The adjusted expiration date is formatted as yyyy-MM-dd, and that same string fills both
        // expirationDate and deliveryDate.
        val notionalValuationDate = AdjustedDateUtils.adjustDate(option.expirationDate()).format(DateTimeFormatter.ISO_LOCAL_DATE)
        val optionType = when (option.optionType()) {
            OptionTypeEnum.CALL -> "CALL"
            OptionTypeEnum.PUT -> "PUT"
        }
        return VanillaEuropean(
                productType = productType,
                underlying = underlyer,
                strike = strike,
                expirationDate = notionalValuationDate,
                optionType = optionType,
                deliveryDate = notionalValuationDate
        )
    }

}
