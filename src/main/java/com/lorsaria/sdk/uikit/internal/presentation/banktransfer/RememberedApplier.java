package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberedApplier {
    /**
     * Stores currentHash as the remembered value before running sideEffect with changed as its
     * argument.
     */
    public static void updateAndApply(int currentHash, Composer composer, int changed, Function2 sideEffect) {
        composer.updateRememberedValue(Integer.valueOf(currentHash));
        composer.apply(Integer.valueOf(changed), sideEffect);
    }
}
