/*
 * Holds a party's UUID, name and code, returning each stored value unchanged through the Party
 * accessors.
 */
package tech.elvatix.riskcalc.cmx.reference.impl

import java.util.UUID

import tech.elvatix.core.cm.reference.elemental.Party

data class SimpleParty(
    val partyUUID: UUID,
    val partyName: String,
    val partyCode: String
) : Party {
    override fun partyUUID(): UUID = partyUUID

    override fun partyName(): String = partyName

    override fun partyCode(): String = partyCode
}
