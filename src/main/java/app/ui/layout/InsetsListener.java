/*
 * Adapts the AndroidX insets listener to a three-argument callback that also gets a fixed padding
 * snapshot.
 */
package app.ui.layout;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Passes each insets change to the callback together with the view's initial padding
public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final Function3<View, WindowInsetsCompat, ViewPaddingState, Unit> callback;
    /**
     * Captured once when the listener is built and passed unchanged on every call. This lets the
     * callback work from the original padding instead of stacking insets on padding it already
     * applied.
     */
    public final ViewPaddingState padding;

    public InsetsListener(Function3<View, WindowInsetsCompat, ViewPaddingState, Unit> callback, ViewPaddingState state) {
        this.callback = callback;
        this.padding = state;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullExpressionValue(view, "v");
        Intrinsics.checkNotNullExpressionValue(insets, "insets");
        this.callback.invoke(view, insets, this.padding);
        // The insets are returned as received, not consumed, so they still reach child views.
        return insets;
    }

}
