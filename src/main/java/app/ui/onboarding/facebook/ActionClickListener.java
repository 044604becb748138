package app.ui.onboarding.facebook;

import android.view.View;

import p.k.a.l_2;

public final class ActionClickListener implements View.OnClickListener {
    public final l_2 handler;

    public ActionClickListener(l_2 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
