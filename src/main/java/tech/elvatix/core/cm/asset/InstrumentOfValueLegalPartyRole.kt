package tech.elvatix.core.cm.asset

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.InstrumentOfValuePartyRoleTypeEnum
import tech.elvatix.core.cm.reference.elemental.Party

/**
 * An association of instrument of value public, a legal party and a role public available to all assets.
 *
 * @param I type of instrument of value
 */
interface InstrumentOfValueLegalPartyRole<out I: InstrumentOfValue> {

    /**
     * Gets the instrument of value.
     */
    fun instrumentOfValue(): I

    /**
     * Gets the legal party.
     */
    fun party(): Party

    /**
     * Gets the role public for the legal party in dealing with the associated instrument of value.
     */
    fun roleType(): InstrumentOfValuePartyRoleTypeEnum

}
