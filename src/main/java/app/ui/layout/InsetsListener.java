package app.ui.layout;

import android.view.View;

import i.i.k.k_2;
import i.i.k.x;

import p.k.a.q_2;
import kotlin.jvm.internal.Intrinsics;

// Passes each insets change to the callback together with the view's initial padding
public final class InsetsListener implements k_2 {

    public final q_2 callback;
    public final ViewPaddingState padding;

    public InsetsListener(q_2 callback, ViewPaddingState state) {
        this.callback = callback;
        this.padding = state;
    }

    @Override
    public final x a(View view, x insets) {
        q_2 cb = this.callback;
        View v = view;
        Intrinsics.checkNotNullExpressionValue(v, "v");
        Intrinsics.checkNotNullExpressionValue(insets, "insets");
        cb.invoke(v, insets, this.padding);
        return insets;
    }

}
