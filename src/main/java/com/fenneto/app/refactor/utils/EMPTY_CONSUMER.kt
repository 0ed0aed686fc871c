/*
 * A single shared consumer that accepts any value and does nothing with it.
 */
package com.fenneto.app.refactor.utils

import io.reactivex.functions.Consumer

internal object EMPTY_CONSUMER : Consumer<Any> {
    override fun accept(t: Any) {
    }
}
