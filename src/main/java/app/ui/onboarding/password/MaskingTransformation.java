package app.ui.onboarding.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import p.k.b.g;

public final class MaskingTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        g.f(charSequence, "source");
        g.f(view, "view");
        return new MaskedCharSequence(charSequence);
    }
}
