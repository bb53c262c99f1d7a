/*
 * Describes a European vanilla option on the ratio of two listed equities' closing prices. The
 * dated and monetary terms come from the constructor, while exercise type, price type and
 * annualisation are fixed. On construction it builds the underlyer as an EquityInstrumentPair with
 * both weights set to one and the id basket_<id1>_<id2>. It also sets initialSpot to initialSpot1
 * / initialSpot2, rounded up at ten decimals, so spots of 10 and 3 give 3.3333333334. A zero
 * initialSpot2 makes that division throw ArithmeticException, so construction fails.
 */
package tech.elvatix.riskcalc.cmx.product.iov.eqd.impl

import java.math.BigDecimal
import java.math.RoundingMode

import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.BusinessCenterTimeTypeEnum
import tech.elvatix.core.cm.product.iov.ExerciseTypeEnum
import tech.elvatix.core.cm.product.iov.OptionTypeEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.core.cm.product.iov.SettlementTypeEnum
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.EquityInstrument
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption

/**
 * 两个标的股票收盘价格的比值的欧式期权
 * 在[VanillaOption]的基础上添加了初始价格的记录
 */
data class EquityRatioVanillaEuropeanOption(
        override val instrumentId: String,
        val instrument1: ListedEquityInstrument,
        val initialSpot1: BigDecimal,
        val instrument2: ListedEquityInstrument,
        val initialSpot2: BigDecimal,
        override val notionalAmount: UnitNumber,
        override val premium: UnitNumber,
        override val optionType: OptionTypeEnum,
        override val term: Int,
        override val daysInYear: Int,
        override val effectiveDate: AdjustedDate,
        override val expirationDate: AdjustedDate,
        override val settlementDate: AdjustedDate,
        override val settlementType: SettlementTypeEnum,
        override val strike: UnitNumber
) : VanillaOption<EquityInstrumentPair>, EquityInstrument {

    /** 是否是年化的 */
    override val isAnnualized = true;

    /** 默认是欧式的 */
    override val exerciseType = ExerciseTypeEnum.EUROPEAN

    /**
     * 价格类型，取收盘价
     */
    override val priceType = BusinessCenterTimeTypeEnum.CLOSE

    /** 产品类型 */
    override fun productType(): ProductTypeEnum {
        // This value is the same for every instance, whatever the optionType, settlementType or
        // strike.
        return ProductTypeEnum.RATIO_VANILLA_EUROPEAN
    }

    /** 相关的标的 */
    override val underlyer: EquityInstrumentPair = EquityInstrumentPair(
            String.format("basket_%s_%s", instrument1.instrumentId, instrument2.instrumentId),
            instrument1, BigDecimal.ONE, instrument2, BigDecimal.ONE)

    /** 两个标的初始价格之比，向上取整 */
    override val initialSpot: BigDecimal = initialSpot1.divide(initialSpot2, 10, RoundingMode.CEILING);

}
