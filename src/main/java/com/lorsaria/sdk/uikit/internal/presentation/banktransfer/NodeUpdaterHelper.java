package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class NodeUpdaterHelper {
    /**
     * Writes the measure policy through composer and the locals through localsComposer, then returns
     * the composite-key-hash setter for the caller to apply; the hash is not set here.
     */
    public static Function2 applyNodeUpdates(ComposeUiNode.Companion node, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap compositionLocalMap) {
        set(composer, measurePolicy, node.getSetMeasurePolicy());
        set(localsComposer, compositionLocalMap, node.getSetResolvedCompositionLocals());
        return node.getSetCompositeKeyHash();
    }

    private static void set(Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
