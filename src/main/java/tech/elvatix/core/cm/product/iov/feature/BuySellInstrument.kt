/*
 * Gives instruments a default pair of party roles, buyer then seller, which any implementer can
 * override with its own list.
 */
package tech.elvatix.core.cm.product.iov.feature

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum

interface BuySellInstrument : InstrumentOfValue {
    override fun roles(): List<InstrumentOfValuePartyRoleTypeEnum>{
        return listOf(InstrumentOfValuePartyRoleTypeEnum.BUYER,InstrumentOfValuePartyRoleTypeEnum.SELLER)
    }
}
