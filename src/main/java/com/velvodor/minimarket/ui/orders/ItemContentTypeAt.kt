/*
 * Turns a per-item content-type function into a lookup by index over a fixed list, so an
 * out-of-range index throws.
 */
package com.velvodor.minimarket.ui.orders

// ─── Order list UI ────────────────────────────────────────────────────────────

private class ItemContentTypeAt(
    private val contentType : (Any?) -> Any?,
    private val items       : List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
