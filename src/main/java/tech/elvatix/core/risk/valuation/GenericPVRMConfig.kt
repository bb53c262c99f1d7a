/*
 * Supplies a pricing time and a pricing context that active scenario tweaks can override, falling
 * back to the values given to the constructor. Both getters run the same walk: they take the
 * current scenarios, check them from the last one to the first, and use the first tweak in a
 * scenario that targets that getter. The nested target classes are the keys those tweaks aim at.
 * Companion factories build end-of-day configs at a fixed time of day, or intraday configs stamped
 * with the current time.
 */
package tech.elvatix.core.risk.valuation

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Stack

import kotlin.jvm.JvmStatic

import tech.elvatix.core.risk.Scenario
import tech.elvatix.core.risk.Scenarios
import tech.elvatix.core.risk.Tweak
import tech.elvatix.core.risk.TweakTarget

class GenericPVRMConfig(private val pricingTime: LocalDateTime,
                        private val pricingContext: PricingContext,
                        private val contextName: String) : PVRMConfiguration {
    override fun contextName(): String {
        return contextName
    }

    /**
     * A new target bound to this instance is built on each call, so tweaks can match either by
     * equality or through their whereClause test.
     */
    override suspend fun pricingTime(): LocalDateTime {
        val target = pricingTime_info(this)
        // retrieve pricing time from scenario stack
        val stack = Stack<Scenario>()
        // addAll keeps list order, so the stack pops the last scenario first.
        stack.addAll(Scenarios.currentScenarios())
        var value: LocalDateTime? = null
        // The walk stops at the first value, so the last matching scenario in the list wins.
        while (value == null && stack.isNotEmpty()) {
            val scenario = stack.pop()
            // Inside one scenario, only the first matching tweak in its list is used; any later
            // ones are ignored.
            scenario.tweaks.firstOrNull {
                // The && binds tighter than the ||, so whereClause is only reached for tweaks
                // whose target is a pricingTime_info.
                it.target == target || it.target is pricingTime_info && (it as Tweak<pricingTime_info, GenericPVRMConfig, LocalDateTime>).whereClause(target)
            }?.let {
                @Suppress("UNCHECKED_CAST")
                it as Tweak<pricingTime_info, GenericPVRMConfig, LocalDateTime>
                value = it.func(target)
            }
        }
        // if cannot find tweaks, get default value
        return value ?: pricingTime
    }

    /**
     * Uses the same lookup as pricingTime, keyed on pricingContext_info instead.
     */
    override suspend fun pricingContext(): PricingContext {
        val target = pricingContext_info(this)
        // retrieve context from scenario stack
        val stack = Stack<Scenario>()
        stack.addAll(Scenarios.currentScenarios())
        var value: PricingContext? = null
        while (value == null && stack.isNotEmpty()) {
            val scenario = stack.pop()
            scenario.tweaks.firstOrNull {
                it.target == target || it.target is pricingContext_info && (it as Tweak<pricingContext_info, GenericPVRMConfig, PricingContext>).whereClause(target)
            }?.let {
                @Suppress("UNCHECKED_CAST")
                it as Tweak<pricingContext_info, GenericPVRMConfig, PricingContext>
                value = it.func(target)
            }
        }
        // if cannot find tweaks, get default value
        return value ?: pricingContext
    }

    /**
     * Tweak target for the context; the nested object has a null entity, so it is not tied to any
     * one config.
     */
    open class pricingContext_info(override val entity: GenericPVRMConfig?) :
            TweakTarget<pricingContext_info, GenericPVRMConfig, PricingContext> {
        object pricingContext : pricingContext_info(null)
    }

    open class pricingTime_info(override val entity: GenericPVRMConfig?) :
            TweakTarget<pricingTime_info, GenericPVRMConfig, LocalDateTime> {
        object pricingTime : pricingTime_info(null)
    }

    companion object {
        /**
         * Every end-of-day config uses 16:00 on its pricing date.
         */
        private val EOD_TIME: LocalTime = LocalTime.of(16, 0)

        @JvmStatic
        fun eodConfig(contextName: String): PVRMConfiguration {
            // The date comes from the system clock in the default zone.
            val date = LocalDate.now()
            return eodConfig(contextName, date)
        }

        @JvmStatic
        fun eodConfig(contextName: String, pricingDate: LocalDate): PVRMConfiguration {
            val valuationDateTime = LocalDateTime.of(pricingDate, EOD_TIME)
            return GenericPVRMConfig(valuationDateTime, PricingContext.EOD_CONTEXT, contextName)
        }

        @JvmStatic
        fun intradayConfig(contextName: String): PVRMConfiguration {
            val date = LocalDate.now()
            return intradayConfig(contextName, date)
        }

        @JvmStatic
        fun intradayConfig(contextName: String, pricingDate: LocalDate): PVRMConfiguration {
            // The time of day is read when the config is built, so two calls on the same date give
            // different pricing times.
            val time = LocalDateTime.of(pricingDate, LocalTime.now())
            return GenericPVRMConfig(time, PricingContext.INTRADAY_CONTEXT, contextName)
        }
    }
}
