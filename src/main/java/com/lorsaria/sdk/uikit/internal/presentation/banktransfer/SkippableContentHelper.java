package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public abstract class SkippableContentHelper {
    /**
     * Runs the content with $default as its int argument, then opens a group keyed by $changed
     * that the caller must end.
     */
    public static void invokeSkippableContent(int $default, Function3 $this$Layout_u24lambda_u240_u240, SkippableUpdater skippableUpdate$iv, Composer $composer, int $changed) {
        $this$Layout_u24lambda_u240_u240.invoke(skippableUpdate$iv, $composer, Integer.valueOf($default));
        $composer.startReplaceableGroup($changed);
    }
}
