/*
 * Gives listed equity instruments exactly two party roles, buyer and then seller.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd

import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum
import tech.elvatix.core.cm.product.iov.ListedInstrument

interface ListedEquityInstrument : ListedInstrument, EquityInstrument {
    override fun roles() = listOf(InstrumentOfValuePartyRoleTypeEnum.BUYER, InstrumentOfValuePartyRoleTypeEnum.SELLER)
}
