package tech.elvatix.core.risk.exception

class DuplciateRiskMeasureException(message: String?) : RuntimeException(message)
