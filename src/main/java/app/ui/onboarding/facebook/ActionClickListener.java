/*
 * Adapts a one-argument Kotlin function to a View click listener, passing the clicked view to the
 * function on every click.
 */
package app.ui.onboarding.facebook;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    public final Function1 handler;

    public ActionClickListener(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
