package com.lorsaria.sdk.uikit.internal.presentation.creditcard;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Reaches the Compose runtime's updateChangedFlags, which Kotlin callers outside the runtime cannot see. */
final class ComposeFlags {
    private ComposeFlags() {}

    static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
