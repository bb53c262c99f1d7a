/*
 * Implements an asset as a fixed instrument plus the party roles given at construction. It pairs
 * each role with the instrument to build instrument-level party roles, and picks the pricing-model
 * key from the instrument's product type.
 */
package tech.elvatix.core.cm.asset

import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.impl.InstrumentOfValueLegalPartyRoleImpl
import tech.elvatix.core.risk.exception.PricingFailureException
import tech.elvatix.core.risk.valuation.PVRMKey

/**
 * An essential implementation of a legal asset object.
 *
 */
data class AssetImpl<I: InstrumentOfValue>(val priceableId: String,
                                      val instrument: I,
                                      val partyRoles: List<LegalPartyRole>): Asset<I> {
    override fun instrumentOfValue(): I = instrument

    override fun legalPartyRoles(): List<LegalPartyRole> = partyRoles

    /**
     * Yields one entry per party role, in the same order; an empty role list gives an empty
     * result.
     */
    override fun instrumentOfValueLegalPartyRoles(): List<InstrumentOfValueLegalPartyRole<I>> {
        return this.legalPartyRoles().map {
            InstrumentOfValueLegalPartyRoleImpl(
                    this.instrumentOfValue(),
                    it.party(),
                    it.roleType())
        }
    }

    /**
     * Four product types (vanilla European, ratio vanilla European, template, snowball) all map to
     * the same generic single-asset vanilla key; any other type throws PricingFailureException
     * naming that type.
     */
    override fun pvrmKey(): PVRMKey {
        val pte = this.instrumentOfValue().productType()
        return when(pte){
            ProductTypeEnum.VANILLA_EUROPEAN -> PVRMKey.GenericSingleAssetVanilla
            ProductTypeEnum.RATIO_VANILLA_EUROPEAN -> PVRMKey.GenericSingleAssetVanilla
            ProductTypeEnum.TEMPLATE -> PVRMKey.GenericSingleAssetVanilla
            ProductTypeEnum.SNOWBALL -> PVRMKey.GenericSingleAssetVanilla
            else -> {
                throw PricingFailureException("无法为%s找到定价模型".format(
                        this.instrumentOfValue().productType()))
            }
        }
    }

    override fun priceableId(): String {
        return priceableId
    }
}
