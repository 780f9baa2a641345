/*
 * Helper that creates a Compose column measure policy and then opens a replaceable group under the
 * given key.
 */
package com.lorsaria.sdk.uikit.internal.presentation.banktransfer;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public abstract class ColumnMeasureHelper {
    public static MeasurePolicy createColumnPolicy(Alignment.Companion alignment, Arrangement.Vertical verticalArrangement, Composer composer, int changed, int key) {
        // The column uses the start horizontal alignment, and the changed bitmask is passed
        // through unchanged.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, alignment.getStart(), composer, changed);
        // The group is opened after the policy is created and is left open, so the caller must end
        // it.
        composer.startReplaceableGroup(key);
        return measurePolicy;
    }
}
