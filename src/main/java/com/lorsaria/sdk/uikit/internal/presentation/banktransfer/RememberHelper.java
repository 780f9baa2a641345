/*
 * Helper that swaps the current replaceable group for a new one with the given key and returns its
 * remembered value.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;

public abstract class RememberHelper {
    public static Object rememberValue(Composer composer, int key) {
        // A group must already be open here, or ending it fails.
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(key);
        return composer.rememberedValue();
    }
}
