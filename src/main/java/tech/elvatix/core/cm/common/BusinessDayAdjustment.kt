package tech.elvatix.core.cm.common

/**
 * The convention, and the business centers whose holidays it observes.
 */
data class BusinessDayAdjustment(val convention: BusinessDayConventionTypeEnum, val businessCenters: List<BusinessCenterEnum>)
