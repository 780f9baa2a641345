package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import kotlin.jvm.functions.Function3;

public abstract class SkippableContentHelper {
    /**
     * Runs the content with contentChanged as its int argument, then opens a group keyed by key
     * that the caller must end.
     */
    public static void invokeSkippableContent(int contentChanged, Function3 content, SkippableUpdater skippableUpdate, Composer composer, int key) {
        content.invoke(skippableUpdate, composer, Integer.valueOf(contentChanged));
        composer.startReplaceableGroup(key);
    }
}
