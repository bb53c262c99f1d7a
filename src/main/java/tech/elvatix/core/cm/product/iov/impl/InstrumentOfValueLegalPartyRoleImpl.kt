/*
 * Binds a party to an instrument under a given role. The accessors of
 * InstrumentOfValueLegalPartyRole return the three constructor values unchanged, and nothing
 * checks the role against the instrument's own roles().
 */
package tech.elvatix.core.cm.product.iov.impl

import tech.elvatix.core.cm.asset.InstrumentOfValueLegalPartyRole
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum
import tech.elvatix.core.cm.reference.elemental.Party

class InstrumentOfValueLegalPartyRoleImpl<I : InstrumentOfValue>(
    val instrument: I,
    val party: Party,
    val role: InstrumentOfValuePartyRoleTypeEnum
) : InstrumentOfValueLegalPartyRole<I> {
    override fun instrumentOfValue() = instrument

    override fun party() = party

    override fun roleType() = role
}
