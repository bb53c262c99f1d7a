package tech.elvatix.core.cm.product.iov

/**
 * CALL - 看涨
 * PUT - 看跌
 */
enum class OptionTypeEnum (val description: String) {
    /**
     * Option side, with the Chinese label held in description.
     */
    CALL("看涨"),
    PUT("看跌")
}
