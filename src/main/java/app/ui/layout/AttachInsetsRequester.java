/*
 * Listens for attach and detach. On each attach it asks the framework to dispatch window insets to
 * the view. Detaching only checks the argument.
 */
package app.ui.layout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Asks for insets again once the view is attached
public final class AttachInsetsRequester implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Once the view is in a window, this makes the framework send insets to it again.
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
