package tech.elvatix.core.cm.asset

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.risk.asset.Priceable

/**
 * Corresponds to an asset holding entity.
 *
 * @param I type of instrument of value in the asset
 */
interface Asset<out I: InstrumentOfValue>: Priceable {

    /**
     * Gets the list of legal party roles that is contained in this entity.
     */
    fun instrumentOfValueLegalPartyRoles(): List<InstrumentOfValueLegalPartyRole<I>>

    /**
     * Gets the instrument of value that is at the core of this asset.
     */
    fun instrumentOfValue(): I

    /**
     * Gets the list of legal party roles that are implicitly associated with the instrument of value
     * in forming this legal asset.
     */
    fun legalPartyRoles(): List<LegalPartyRole>

}
