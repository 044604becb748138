package app.ui.layout;

import android.view.View;

import p.k.b.g;

// Asks for insets again once the view is attached
public final class AttachInsetsRequester implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View v) {
        g.f(v, "v");
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        g.f(v, "v");
    }
}
