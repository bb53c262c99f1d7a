/*
 * Lists the two knock directions, each with a Chinese display description.
 */
package tech.elvatix.core.cm.product.iov

enum class KnockDirectionEnum (val description: String) {
    UP("向上"),
    DOWN("向下")
}
