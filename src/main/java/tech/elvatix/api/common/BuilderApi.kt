/*
 * Runs a configuration lambda on a builder, then returns that builder's built result.
 */
package tech.elvatix.api.common

import tech.elvatix.api.APIBuilder

interface BuilderApi {
    fun <B : APIBuilder<T>, T> build(builder: B, init: B.() -> Unit): T {
        init.invoke(builder)
        return builder.build()
    }
}
