/*
 * Lets a Kotlin one-argument function act as a View.OnClickListener by calling it with the clicked
 * view.
 */
package app.compatibility.nav;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 listener;

    @Override
    public final void onClick(final View v) {
        Object result = this.listener.invoke(v);
        // The callback has already run when this check happens. A null result then throws, and any
        // non-null result is discarded.
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }

    public FunctionClickListener(Function1 listener) {
        super();
        this.listener = listener;
    }
}
