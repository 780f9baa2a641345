/*
 * Keeps one process-wide count and exposes it read-only as a StateFlow, so collectors see each new
 * value; every write clamps the result to zero or more.
 */
package com.velvodor.minimarket.data.cart

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object CartBadgeManager {

    private val _count = MutableStateFlow(0)
    val count: StateFlow<Int> = _count.asStateFlow()

    fun setFromServer(total: Int) {
        _count.value = total.coerceAtLeast(0)
    }

    fun increase(delta: Int) {
        _count.value = (_count.value + delta).coerceAtLeast(0)
    }

    fun decrease(delta: Int) {
        // With the count at 2, decrease(5) leaves 0 rather than -3.
        _count.value = (_count.value - delta).coerceAtLeast(0)
    }

    fun clear() {
        _count.value = 0
    }
}
