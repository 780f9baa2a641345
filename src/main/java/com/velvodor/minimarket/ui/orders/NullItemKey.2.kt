package com.velvodor.minimarket.ui.orders

/**
 * Returns null for every item, so no item gets its own key.
 */
private object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
