package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;

public abstract class RememberHelper {
    /**
     * Ends the open group first so the keyed group is its sibling; the caller must close it.
     */
    public static Object rememberValue(Composer $this$remember, int calculation) {
        $this$remember.endReplaceableGroup();
        $this$remember.startReplaceableGroup(calculation);
        return $this$remember.rememberedValue();
    }
}
