/*
 * Records which role a party plays, with no instrument attached. As a data class, two values with
 * equal party and role compare equal.
 */
package tech.elvatix.core.cm.product.iov.impl

import tech.elvatix.core.cm.asset.LegalPartyRole
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum
import tech.elvatix.core.cm.reference.elemental.Party

data class PartyRole(
    val party: Party,
    val role: InstrumentOfValuePartyRoleTypeEnum
) : LegalPartyRole {
    override fun party(): Party = party

    override fun roleType(): InstrumentOfValuePartyRoleTypeEnum = role
}
