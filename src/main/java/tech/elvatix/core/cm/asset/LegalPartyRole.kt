package tech.elvatix.core.cm.asset

import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum
import tech.elvatix.core.cm.reference.elemental.Party

/**
 * An association of a legal party and a role public for the legal party in dealing with
 * an instrument of value
 */
interface LegalPartyRole {

    /**
     * Gets the legal party.
     */
    fun party(): Party

    /**
     * Gets the role public for the legal party in dealing with the associated instrument of value.
     */
    fun roleType(): InstrumentOfValuePartyRoleTypeEnum

}
