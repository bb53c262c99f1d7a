/*
 * Defines the end-of-day and intraday pricing contexts, each with a description string, and maps
 * each one to an InstanceEnum value.
 */
package tech.elvatix.core.risk.valuation

import tech.elvatix.core.cm.common.InstanceEnum

enum class PricingContext(val description: String = "") {
    EOD_CONTEXT("VALUATION_CLOSE"),
    INTRADAY_CONTEXT("VALUATION_INTRADAY");

    companion object {
        fun instanceEnum(pc: PricingContext): InstanceEnum {
            // This when has a branch for every constant, so a new constant without a branch will
            // not compile.
            return when (pc) {
                EOD_CONTEXT -> InstanceEnum.CLOSE
                INTRADAY_CONTEXT -> InstanceEnum.INTRADAY
            }
        }
    }
}
