/*
 * Equity vanilla option whose feature properties are all taken directly from constructor values.
 * The annualization flag and price type are fixed rather than passed in. The product type is
 * derived from the exercise type, and only European exercise maps to a product type.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd.impl

import java.math.BigDecimal

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.BusinessCenterTimeTypeEnum
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.EquityInstrument
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption

/**
 * The underlyer type U is left open, so any InstrumentOfValue can be the underlying.
 */
class EquityVanillaOption<U : InstrumentOfValue>(
    override val instrumentId: String,
    override val underlyer: U,
    override val notionalAmount: UnitNumber,
    override val premium: UnitNumber,
    override val optionType: OptionTypeEnum,
    override val term: Int,
    override val daysInYear: Int,
    override val effectiveDate: AdjustedDate,
    override val exerciseType: ExerciseTypeEnum,
    override val expirationDate: AdjustedDate,
    override val initialSpot: BigDecimal,
    override val settlementDate: AdjustedDate,
    override val settlementType: SettlementTypeEnum,
    override val strike: UnitNumber
): VanillaOption<U>, EquityInstrument
{
    // Always true regardless of term and daysInYear, so this option's amounts are always treated
    // as annualized.
    override val isAnnualized: Boolean get() = true
    override val priceType: BusinessCenterTimeTypeEnum get() = BusinessCenterTimeTypeEnum.CLOSE
    // Any exercise type other than EUROPEAN throws IllegalStateException. Such options can still
    // be constructed and fail only when productType() is called.
    override fun productType(): ProductTypeEnum =
        when(exerciseType()) {
            ExerciseTypeEnum.EUROPEAN -> ProductTypeEnum.VANILLA_EUROPEAN
            else -> throw IllegalStateException("Unexpected value: ${exerciseType()}")
        }

}
