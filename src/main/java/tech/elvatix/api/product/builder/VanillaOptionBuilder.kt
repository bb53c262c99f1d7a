/*
 * Builds a VanillaOption over an InstrumentOfValue from the fields set here plus those inherited
 * from OptionBuilder. The result is an anonymous object whose properties are copied when build
 * runs. Required values are unwrapped with !!, so build throws NullPointerException if any of
 * them, such as the underlyer, strike, optionType, exercise, the dates, spot, premium, notional,
 * term or daysInYear, is still null.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.BusinessCenterTimeTypeEnum
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption

class VanillaOptionBuilder : OptionBuilder<VanillaOption<InstrumentOfValue>>() {
    var exercise: ExerciseTypeEnum? = null
    var strike: UnitNumber? = null
    var optionType: OptionTypeEnum? = null

    override fun build(): VanillaOption<InstrumentOfValue> {
        // The underlyer is captured once, so assetClassType, contractCurrencies and underlyer keep
        // using this instrument even if the builder's field is reassigned after build.
        val securityUnderlyer = underlyer!!
        return object : VanillaOption<InstrumentOfValue> {
            override val instrumentId: String = this@VanillaOptionBuilder.instrumentId
            override fun assetClassType() = securityUnderlyer.assetClassType()
            /**
             * Unlike the copied vals, this reads the builder's exercise field on every call, so it
             * reflects later changes to the builder; EUROPEAN maps to VANILLA_EUROPEAN.
             */
            override fun productType() = when {
                exercise!! == ExerciseTypeEnum.EUROPEAN -> ProductTypeEnum.VANILLA_EUROPEAN
                else -> TODO("$exerciseType is not supported")
            }

            override fun contractCurrencies() = securityUnderlyer.contractCurrencies()
            /**
             * These initialisers run while the object is created, so a missing value fails inside
             * build, not on first access.
             */
            override val effectiveDate: AdjustedDate = effective!!
            override val expirationDate: AdjustedDate = expiration!!
            override val settlementDate: AdjustedDate = settlement!!
            override val settlementType: SettlementTypeEnum = this@VanillaOptionBuilder.settlementType
            override val initialSpot: BigDecimal = this@VanillaOptionBuilder.initialSpot!!
            override val premium: UnitNumber = this@VanillaOptionBuilder.premium!!
            override val notionalAmount: UnitNumber = notional!!
            override val term: Int = this@VanillaOptionBuilder.term!!
            override val daysInYear: Int = this@VanillaOptionBuilder.daysInYear!!
            override val isAnnualized: Boolean = this@VanillaOptionBuilder.isAnnualized
            override val priceType: BusinessCenterTimeTypeEnum = this@VanillaOptionBuilder.priceType
            override val exerciseType: ExerciseTypeEnum = exercise!!
            override val optionType: OptionTypeEnum = this@VanillaOptionBuilder.optionType!!
            override val strike: UnitNumber = this@VanillaOptionBuilder.strike!!
            override val underlyer: ListedInstrument = securityUnderlyer
        }
    }


}
