/*
 * Instrument with exactly two party roles, Payer then Receiver, returned in a new list on each
 * call.
 */
package tech.elvatix.riskcalc.cmx.product.iov.feature

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum

interface PayReceiveInstrument: InstrumentOfValue {
    override fun roles(): List<InstrumentOfValuePartyRoleTypeEnum> {
        return listOf(InstrumentOfValuePartyRoleTypeEnum.Payer, InstrumentOfValuePartyRoleTypeEnum.Receiver)
    }
}
