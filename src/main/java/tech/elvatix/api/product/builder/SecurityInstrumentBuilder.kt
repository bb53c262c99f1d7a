/*
 * Builds a ListedInstrument, choosing the implementation from assetClass. With the default EQUITY,
 * it returns a ListedEquityInstrument that carries the instrument id and venue.
 */
package tech.elvatix.api.product.builder

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.common.BusinessCenterEnum
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.data.market.AssetClassEnum
import tech.elvatix.riskcalc.cmx.product.iov.eqd.impl.ListedEquityInstrument

/**
 * Builder pattern for ListedInstruments.
 */
class SecurityInstrumentBuilder : APIBuilder<ListedInstrument> {
    var instrumentId: String? = null
    var venue: BusinessCenterEnum? = null
    /**
     * Asset class of the underlying. For now we only support equities.
     */
    var assetClass: AssetClassEnum = AssetClassEnum.EQUITY

    override fun build(): ListedInstrument {
        when (assetClass) {
            AssetClassEnum.EQUITY -> {
                // Both instrumentId and venue must be set before build, because each is forced
                // with !! and throws NullPointerException when null.
                return ListedEquityInstrument(
                        instrumentId = instrumentId!!,
                        venue = venue!!
                )
            }
            else -> {
                TODO("$assetClass is not supported yet")
            }
        }
    }
}
