package tech.elvatix.core.cm.product.iov

/**
 * EQUITY - 权益
 * COMMODITY - 商品
 * RATES - 利率
 * FX - 外汇
 * CREDIT - 信用
 * OTHER - 其他
 */
enum class InstrumentAssetClassTypeEnum (val description: String) {
    /**
     * OTHER covers assets outside these classes. Order sets the ordinals.
     */
    EQUITY("权益"),
    COMMODITY("商品"),
    RATES("利率"),
    FX("外汇"),
    CREDIT("信用"),
    OTHER("其他"),
}
