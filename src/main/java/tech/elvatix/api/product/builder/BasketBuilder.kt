/*
 * Gathers weighted constituents through the infix to operator, then build returns an anonymous
 * BasketInstrument backed by this builder.
 */
package tech.elvatix.api.product.builder

import java.math.BigDecimal
import java.util.UUID

import tech.elvatix.api.APIBuilder
import tech.elvatix.core.cm.product.iov.BasketInstrument
import tech.elvatix.core.cm.product.iov.InstrumentAssetClassTypeEnum
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.impl.BasketInstrumentConstituent

class BasketBuilder : APIBuilder<BasketInstrument<InstrumentOfValue>> {
    val constituents: MutableList<BasketInstrumentConstituent<InstrumentOfValue>> = mutableListOf()
    var assetClass: InstrumentAssetClassTypeEnum = InstrumentAssetClassTypeEnum.EQUITY
    var instrumentId: String = UUID.randomUUID().toString()

    /**
     * Appends one constituent per call; listing the same instrument twice gives two entries, not a
     * replacement.
     */
    infix fun InstrumentOfValue.to(weight: BigDecimal) {
        val c = BasketInstrumentConstituent(this, weight)
        this@BasketBuilder.constituents.add(c)
    }
    override fun build() : BasketInstrument<InstrumentOfValue> {
        val builder = this
        return object : BasketInstrument<InstrumentOfValue> {
            override fun constituents(): List<BasketInstrumentConstituent<InstrumentOfValue>> {
                // Reads the builder's list on every call, so constituents added after build still
                // appear here.
                return builder.constituents.toList()
            }

            override fun assetClassType(): InstrumentAssetClassTypeEnum {
                return builder.assetClass
            }

            /**
             * Unlike assetClass, which is read live, the id is fixed when build runs.
             */
            override val instrumentId: String = builder.instrumentId

        }
    }
}
