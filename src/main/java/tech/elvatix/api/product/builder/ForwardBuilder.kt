/*
 * Collects the terms of a forward contract in mutable properties and turns them into a read-only
 * Forward in build. Callers may set properties in any order before build. Every nullable property
 * must be set, because build forces each one with !!. Only isAnnualized, settlementType and
 * instrumentId fall back to defaults.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.util.UUID

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.CurrencyUnit
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.Forward

class ForwardBuilder : APIBuilder<Forward<InstrumentOfValue>> {
    var term: Int? = null
    var daysInYear: Int? = null
    var effective: AdjustedDate? = null
    var expiration: AdjustedDate? = null
    var initialSpot: BigDecimal? = null
    var notional: UnitNumber? = null
    var settlement: AdjustedDate? = null
    var isAnnualized: Boolean = true
    var underlyer: ListedInstrument? = null
    var settlementType: SettlementTypeEnum = SettlementTypeEnum.CASH
    /**
     * Generated once when the builder is created, so every Forward built from the same builder
     * shares this id unless it is reassigned.
     */
    var instrumentId: String = UUID.randomUUID().toString()
    var strike: UnitNumber? = null

    override fun build(): Forward<InstrumentOfValue> {
        // An unset underlyer throws NullPointerException here, before any other field is checked.
        // The local gives the object below one fixed underlyer.
        val securityUnderlyer = underlyer!!
        return object : Forward<InstrumentOfValue> {
            override val instrumentId: String = this@ForwardBuilder.instrumentId
            /**
             * Asset class and contract currencies are not copied; each call asks the underlyer.
             */
            override fun assetClassType(): InstrumentAssetClassTypeEnum = securityUnderlyer.assetClassType()
            override fun productType(): ProductTypeEnum = ProductTypeEnum.FORWARD
            override fun contractCurrencies(): List<CurrencyUnit> = securityUnderlyer.contractCurrencies()
            override val underlyer: ListedInstrument = securityUnderlyer
            override val isAnnualized: Boolean = this@ForwardBuilder.isAnnualized
            /**
             * These initializers run once when the object is created, so the forward keeps a
             * snapshot that later builder changes do not alter.
             */
            override val term: Int = this@ForwardBuilder.term!!
            override val daysInYear: Int = this@ForwardBuilder.daysInYear!!
            override val effectiveDate: AdjustedDate = this@ForwardBuilder.effective!!
            override val expirationDate: AdjustedDate = this@ForwardBuilder.expiration!!
            override val initialSpot: BigDecimal = this@ForwardBuilder.initialSpot!!
            override val notionalAmount: UnitNumber = this@ForwardBuilder.notional!!
            override val settlementDate: AdjustedDate = this@ForwardBuilder.settlement!!
            override val settlementType: SettlementTypeEnum = this@ForwardBuilder.settlementType
            override val strike: UnitNumber = this@ForwardBuilder.strike!!
        }
    }
}
