/*
 * Gives a DSL entry point for creating products, dates, numbers, instruments, trades and
 * positions. Each function creates a new builder and passes it, with the caller's lambda, to
 * BuilderApi.build. That method runs the lambda on the builder and then calls its build method.
 * Because every call makes a fresh builder, nothing carries over between calls, and nested calls
 * inside a lambda build independent values.
 */
package tech.elvatix.api.product

import java.math.BigDecimal
import tech.elvatix.api.common.BuilderApi
import tech.elvatix.api.product.builder.AssetBuilder
import tech.elvatix.api.product.builder.BasketBuilder
import tech.elvatix.api.product.builder.CouponBuilder
import tech.elvatix.api.product.builder.DateBuilder
import tech.elvatix.api.product.builder.DateOffsetBuilder
import tech.elvatix.api.product.builder.ForwardBuilder
import tech.elvatix.api.product.builder.NumberBuilder
import tech.elvatix.api.product.builder.PositionBuilder
import tech.elvatix.api.product.builder.SecurityInstrumentBuilder
import tech.elvatix.api.product.builder.SnowBallBuilder
import tech.elvatix.api.product.builder.TemplateOptionBuilder
import tech.elvatix.api.product.builder.TradeBuilder
import tech.elvatix.api.product.builder.UnitOfValueBuilder
import tech.elvatix.api.product.builder.VanillaOptionBuilder
import tech.elvatix.core.cm.Trade
import tech.elvatix.core.cm.TradePosition
import tech.elvatix.core.cm.asset.AssetImpl
import tech.elvatix.core.cm.common.AdjustedDate
import tech.elvatix.core.cm.common.Offset
import tech.elvatix.core.cm.product.iov.BasketInstrument
import tech.elvatix.core.cm.product.iov.InstrumentOfValue
import tech.elvatix.core.cm.product.iov.ListedInstrument
import tech.elvatix.core.cm.reference.impl.UnitNumber
import tech.elvatix.riskcalc.cmx.product.iov.eqd.CouponInstrument
import tech.elvatix.riskcalc.cmx.product.iov.eqd.Forward
import tech.elvatix.riskcalc.cmx.product.iov.eqd.SnowBall
import tech.elvatix.riskcalc.cmx.product.iov.eqd.TemplateOption
import tech.elvatix.riskcalc.cmx.product.iov.eqd.VanillaOption

/**
 * A stateless singleton that uses the default build from BuilderApi, so every method here is
 * configure-then-build with no shared fields.
 */
object ProductApi : BuilderApi {

    /**
     * Example: forward { ... } runs the block against a new ForwardBuilder and returns the Forward
     * it builds; anything the block leaves unset is handled by ForwardBuilder.
     */
    fun forward(init: ForwardBuilder.() -> Unit): Forward<InstrumentOfValue> = build(ForwardBuilder(), init)

    fun coupon(init: CouponBuilder.() -> Unit): CouponInstrument = build(CouponBuilder(), init)

    /**
     * All three type arguments of the returned SnowBall are fixed to InstrumentOfValue.
     */
    fun snowball(init: SnowBallBuilder.() -> Unit): SnowBall<InstrumentOfValue, InstrumentOfValue, InstrumentOfValue> = build(SnowBallBuilder(), init)

    fun templateOption(init: TemplateOptionBuilder.() -> Unit): TemplateOption<InstrumentOfValue> = build(TemplateOptionBuilder(), init)

    fun vanillaOption(init: VanillaOptionBuilder.() -> Unit): VanillaOption<InstrumentOfValue> = build(VanillaOptionBuilder(), init)

    fun date(init: DateBuilder.() -> Unit): AdjustedDate = build(DateBuilder(), init)

    fun offset(init: DateOffsetBuilder.() -> Unit): Offset = build(DateOffsetBuilder(), init)

    fun value(init: UnitOfValueBuilder.() -> Unit): UnitNumber = build(UnitOfValueBuilder(), init)

    /**
     * Unlike the other entries here, this returns a plain BigDecimal rather than a model object.
     */
    fun number(init: NumberBuilder.() -> Unit): BigDecimal = build(NumberBuilder(), init)

    fun security(init: SecurityInstrumentBuilder.() -> Unit): ListedInstrument = build(SecurityInstrumentBuilder(), init)

    fun basket(init: BasketBuilder.() -> Unit): BasketInstrument<InstrumentOfValue> = build(BasketBuilder(), init)

    fun asset(init: AssetBuilder.() -> Unit): AssetImpl<InstrumentOfValue> = build(AssetBuilder(), init)

    fun trade(init: TradeBuilder.() -> Unit): Trade = build(TradeBuilder(), init)

    fun position(init: PositionBuilder.() -> Unit): TradePosition = build(PositionBuilder(), init)


}
