package tech.elvatix.core.cm.product.iov

/**
 * AMERICAN - 美式期权
 * EUROPEAN - 欧式期权
 */
enum class ExerciseTypeEnum(val description: String) {
    /**
     * Constant order sets the ordinals, and description holds the Chinese label.
     */
    EUROPEAN("欧式"),
    AMERICAN("美式")
}
