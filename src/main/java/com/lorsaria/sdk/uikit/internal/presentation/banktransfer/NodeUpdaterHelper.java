package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class NodeUpdaterHelper {
    /**
     * Writes the measure policy through $composer and the locals through $composer2, then returns
     * the composite-key-hash setter for the caller to apply; the hash is not set here.
     */
    public static Function2 applyNodeUpdates(ComposeUiNode.Companion $this$Layout_u24lambda_u240, Composer $composer, MeasurePolicy measurePolicy, Composer $composer2, CompositionLocalMap compositionLocalMap) {
        set($composer, measurePolicy, $this$Layout_u24lambda_u240.getSetMeasurePolicy());
        set($composer2, compositionLocalMap, $this$Layout_u24lambda_u240.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash$iv = $this$Layout_u24lambda_u240.getSetCompositeKeyHash();
        return setCompositeKeyHash$iv;
    }

    private static void set(Composer $composer, Object value, Function2 block) {
        if ($composer.getInserting() || !java.util.Objects.equals($composer.rememberedValue(), value)) {
            $composer.updateRememberedValue(value);
            $composer.apply(value, block);
        }
    }
}
