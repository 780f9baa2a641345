/*
 * A key function that ignores its item and always returns null.
 */
package com.velvodor.minimarket.ui.orders

// ─── Order list UI ────────────────────────────────────────────────────────────

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
