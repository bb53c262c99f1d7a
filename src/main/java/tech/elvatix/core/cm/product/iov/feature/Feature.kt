package tech.elvatix.core.cm.product.iov.feature

/**
 * 产品特征，在CM中将其设为产品的可选能力。
 * 如利率产品，具有用于计算所需的利率曲线。从技术角度上来讲，这种能力是工具功能性的。用波纹管的方式进行增加部分功能，不建议在顶级层面使用此feature。
 */
interface Feature {
}
