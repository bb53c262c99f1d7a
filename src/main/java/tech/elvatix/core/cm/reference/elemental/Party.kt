/*
 * Identifies a party by its UUID, display name and code.
 */
package tech.elvatix.core.cm.reference.elemental

import java.util.UUID

interface Party {
    fun partyUUID(): UUID
    fun partyName(): String
    fun partyCode(): String
}
