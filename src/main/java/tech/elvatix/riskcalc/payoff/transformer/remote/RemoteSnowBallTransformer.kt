/*
 * Turns a domain snowball option into the remote SnowBall payoff model and wraps it in a
 * PayoffPosition under this transformer's priceableId. transform casts its input and calls
 * convertProduct, which reads the underlyer, knock-out direction, rebate and dated barriers from
 * the option. The barrier dates, levels and knock-out payments are built as parallel lists from
 * one date-sorted sequence. The same date list is passed in two argument slots of the remote
 * SnowBall.
 */
package tech.elvatix.riskcalc.payoff.transformer.remote

import java.time.format.DateTimeFormatter
import java.util.Locale

import tech.elvatix.core.cm.product.iov.KnockDirectionEnum
import tech.elvatix.core.cm.product.iov.ProductTypeEnum
import tech.elvatix.riskcalc.cmx.product.iov.eqd.OptionBase
import tech.elvatix.riskcalc.cmx.product.iov.eqd.SnowBall
import tech.elvatix.riskcalc.payoff.remote.ConstantPayoff
import tech.elvatix.riskcalc.payoff.remote.PayoffFunction
import tech.elvatix.riskcalc.payoff.remote.PayoffPosition
import tech.elvatix.riskcalc.payoff.remote.SecurityInstrument

class RemoteSnowBallTransformer(override val priceableId: String) :
    RemoteOptionPayoffTransformer<SnowBall<*, *, *>,
            tech.elvatix.riskcalc.payoff.remote.SnowBall> {
    override suspend fun acceptedProductType(): ProductTypeEnum {
        return ProductTypeEnum.SNOWBALL
    }

    override suspend fun convertProduct(option: SnowBall<*, *, *>): tech.elvatix.riskcalc.payoff.remote.SnowBall {
        // Locale.ROOT keeps the lowercase name independent of the default locale.
        val productType = acceptedProductType().name.toLowerCase(Locale.ROOT)
        val underlyer = SecurityInstrument(option.underlyer().instrumentId())
        // This `when` must cover every KnockDirectionEnum constant, so adding a constant stops
        // compilation until a branch is added here.
        val barrierDirection =
            when (option.knockOutDirection()) {
                KnockDirectionEnum.UP -> "UP"
                KnockDirectionEnum.DOWN -> "DOWN"
            }
        val nkoPayoff = option.rebateInstrument().payoff(
        ).toDouble()
        // Sorting by date key keeps observationDates, barriers and payments aligned index by
        // index.
        val barrierPrices = option.knockOutBarrierPrices(
            option.initialSpot()
        ).entries.sortedBy { it.key }
        val observationDates = barrierPrices.map {
            it.key.format(
                DateTimeFormatter.ISO_LOCAL_DATE
            )
        }
        val barriers = barrierPrices.map { it.value.toDouble() }
        val payments = barrierPrices.map {
            option.knockOutInstrument(
                it.key
            ).payoff().toDouble()
        }
        // The non-knock-out rebate payoff becomes a constant payoff.
        val payoffFunc: PayoffFunction = ConstantPayoff(nkoPayoff,
            ConstantPayoff.payoffType())
        return tech.elvatix.riskcalc.payoff.remote.SnowBall(
            productType,
            underlyer,
            observationDates,
            barriers,
            barrierDirection,
            payments,
            observationDates,
            payoffFunc
        )
    }

    override suspend fun transform(param: OptionBase<*>): PayoffPosition {
        // Throws ClassCastException if param is not a SnowBall.
        val option = param as SnowBall<*, *, *>
        val priceable = convertProduct(
            option
        )
        return PayoffPosition(priceableId, 1.0, priceable)
    }
}
