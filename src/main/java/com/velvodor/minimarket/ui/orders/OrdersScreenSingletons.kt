package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the cached composable lambdas used by the orders screen.
@Suppress("UNCHECKED_CAST")
object OrdersScreenSingletons {
    /**
     * Compose uses each integer key to identify that lambda's group across recompositions, so keys
     * must stay distinct. False means the instance is not tracked for changes. The casts only
     * narrow to the arity each caller invokes.
     */
    internal val refreshIcon: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-2047418775, false, refreshIconContent) as Function3<RowScope, Composer, Int, Unit>
    internal val allLabel: Function2<Composer, Int, Unit> = composableLambdaInstance(-944712504, false, allLabelContent) as Function2<Composer, Int, Unit>
    internal val allTab: Function2<Composer, Int, Unit> = composableLambdaInstance(-1653728658, false, allTabContent) as Function2<Composer, Int, Unit>
    internal val receiptIcon: Function2<Composer, Int, Unit> = composableLambdaInstance(-1499670040, false, receiptIconContent) as Function2<Composer, Int, Unit>
}
