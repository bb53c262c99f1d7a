/*
 * Collects an identifier, party roles and an instrument, then packs them into an AssetImpl when
 * build is called.
 */
package tech.elvatix.api.product.builder

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.asset.AssetImpl
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.impl.PartyRole

class AssetBuilder : APIBuilder<AssetImpl<InstrumentOfValue>> {
    var priceableId: String = ""
    var partyRoles: List<PartyRole> = listOf()
    var instrument: InstrumentOfValue? = null
    /**
     * Throws if instrument was never set.
     */
    override fun build() = AssetImpl(priceableId, instrument!!, partyRoles)
}
