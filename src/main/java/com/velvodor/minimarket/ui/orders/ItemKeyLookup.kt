/*
 * Maps an index to its item's key; bad indexes throw.
 */
package com.velvodor.minimarket.ui.orders

private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
