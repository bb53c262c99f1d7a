/*
 * Holds the settings that option builders share, as mutable properties. Subclasses must supply
 * build, returning the OptionBase subtype fixed by U. Nullable properties start unset. Premium,
 * isAnnualized, priceType, settlementType and instrumentId start with defaults.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.util.UUID

import tech.elvatix.api.APIBuilder
import tech.elvatix.api.product.ProductApi
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.BusinessCenterTimeTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase

/**
 * Base class for all option builders.
 */
abstract class OptionBuilder<U: OptionBase<InstrumentOfValue>> : APIBuilder<U> {
    var term: Int? = null
    var daysInYear: Int? = null
    var effective: AdjustedDate? = null
    var expiration: AdjustedDate? = null
    var initialSpot: BigDecimal? = null
    var notional: UnitNumber? = null
    /**
     * Starts from the result of ProductApi.value with pct("0") rather than null, so it keeps that
     * value unless a caller replaces it.
     */
    var premium: UnitNumber? = ProductApi.value { pct("0") }
    var settlement: AdjustedDate? = null
    var isAnnualized: Boolean = true
    var underlyer: ListedInstrument? = null
    var priceType: BusinessCenterTimeTypeEnum = BusinessCenterTimeTypeEnum.CLOSE
    var settlementType: SettlementTypeEnum = SettlementTypeEnum.CASH
    /**
     * Drawn once per builder instance, so every build from one builder reuses it unless
     * reassigned.
     */
    var instrumentId: String = UUID.randomUUID().toString()
}
