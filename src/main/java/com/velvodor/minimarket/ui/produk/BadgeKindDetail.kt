/*
 * File-private enum of badge styles, adding a neutral option beside primary and danger.
 */
package com.velvodor.minimarket.ui.produk

private enum class BadgeKindDetail { Primary, Danger, Neutral }
