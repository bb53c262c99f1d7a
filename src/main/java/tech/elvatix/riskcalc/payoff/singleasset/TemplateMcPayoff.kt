/*
 * Prices a template option along one Monte Carlo path. Expiry and observation dates are adjusted
 * through AdjustedDateUtils and set to 16:00, and they feed the simulation and discount-factor
 * date sets. exercise resets the option it wraps and steps it through each simulated point, giving
 * one cash payment per date. It then adds a final payment at expiry.
 */
package tech.elvatix.riskcalc.payoff.singleasset

import java.time.LocalDateTime
import java.time.LocalTime
import java.util.TreeSet
import tech.elvatix.data.quant.library.mc.McInstrument
import tech.elvatix.data.quant.library.mc.McPathSingleAsset
import tech.elvatix.data.quant.product.QuantPriceable
import tech.elvatix.riskcalc.cmx.product.iov.common.AdjustedDateUtils
import tech.elvatix.riskcalc.cmx.product.iov.eqd.TemplateOption

class TemplateMcPayoff(
        val templateOption: TemplateOption<*>
) : McInstrument, QuantPriceable{
    /**
     * Every adjusted date gets this same time, so equal dates collapse to one entry in the
     * TreeSets below.
     */
    val DEFAULT_TIME = LocalTime.of(16,0)


    val expiry : LocalDateTime = LocalDateTime.of(AdjustedDateUtils.adjustDate(templateOption.expirationDate()), DEFAULT_TIME)
    val observationDates : List<LocalDateTime> = templateOption.observationDates.map{
        LocalDateTime.of(AdjustedDateUtils.adjustDate(it), DEFAULT_TIME)
    }

    override fun getSimDates(valuationDate: LocalDateTime, stepSize: Double, includeGridDates : Boolean): Array<LocalDateTime> {

        val all = TreeSet<LocalDateTime>()
        all.add(valuationDate)
        all.addAll(getImportantDates())

        if(includeGridDates){
            all.addAll(McInstrument.genUniformSimDates(valuationDate, expiry, stepSize))
        }

        // The TreeSet sorts and deduplicates the dates. tailSet keeps valuationDate and later
        // dates, so observation dates already passed are dropped.
        return all.tailSet(valuationDate).toTypedArray()
    }

    override fun getDfDates(valuationDate: LocalDateTime): Array<LocalDateTime> {
        // These are the observation dates plus valuation and expiry, deduplicated and trimmed to
        // valuation onward.
        return TreeSet<LocalDateTime>(observationDates).also {
            it.add(valuationDate)
            it.add(expiry)
        }.tailSet(valuationDate).toTypedArray()
    }

    override fun getImportantDates(): Array<LocalDateTime> {
        return observationDates.toTypedArray()
    }

    private fun simulationPoints(path: McPathSingleAsset) : List<McPointSingleAsset>{
        return path.simDates.map {
            McPointSingleAsset(it, path.getSpot(it))
        }
    }


    override fun exercise(path: McPathSingleAsset, params: McInstrument.PricerParams): List<McInstrument.CashPayment> {
        // The wrapped option's states carry over from one call to the next, so they are cleared
        // and re-initialised for each path.
        templateOption.states.clear()
        templateOption.init()

        // Step the option through every simulated point, collecting a cash payment per date
        var (cashList, finalOption) = simulationPoints(path).fold(Pair(listOf<McInstrument.CashPayment>(), templateOption)){
            accum, point ->
            val (amount, option) = accum.second.payoff(point.date.toLocalDate(), point.spot)

            Pair(accum.first + McInstrument.CashPayment(point.date, amount), option)
        }

        // Uses the spot at expiry. If expiry is also in path.simDates, it receives two payments.
        val finalAmount = finalOption.finalPayoff(path.getSpot(expiry))

        cashList = cashList + McInstrument.CashPayment(expiry, finalAmount)

        return cashList
    }

    override fun getPriceableTypeEnum(): QuantPriceable.PriceableTypeEnum{
        return QuantPriceable.PriceableTypeEnum.TEMPLATE_OPTION
    }
}
