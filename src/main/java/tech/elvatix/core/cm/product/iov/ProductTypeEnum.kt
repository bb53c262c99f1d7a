package tech.elvatix.core.cm.product.iov

/**
 * CASH_PRODUCT - 现货
 * VANILLA_EUROPEAN - 香草欧式期权
 * RATIO_VANILLA_EUROPEAN - 欧式价差期权
 * BASKET - 篮子
 * TEMPLATE - TEMPLATE
 * SNOWBALL - 雪球KO
 * SNOWBALL_KIKO - 雪球KIKO
 * COUPON - Coupon
 * FORWARD - 远期
 */


enum class ProductTypeEnum(val description: String) {
    CASH_PRODUCT("现货"),
    VANILLA_EUROPEAN("香草欧式"),
    RATIO_VANILLA_EUROPEAN("欧式价差"),
    /**
     * Every BasketInstrument reports BASKET, and every ListedInstrument defaults to CASH_PRODUCT.
     */
    BASKET("篮子"),
    TEMPLATE("TEMPLATE"),
    SNOWBALL("雪球KO"),
    SNOWBALL_KIKO("雪球KIKO"),
    COUPON("Coupon"),
    FORWARD("远期")
}
