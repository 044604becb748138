/*
 * Password transformation that shows any text as asterisks of the same length by wrapping it in
 * MaskedCharSequence; both arguments must be non-null.
 */
package app.ui.onboarding.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MaskingTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        Intrinsics.checkNotNullParameter(charSequence, "source");
        Intrinsics.checkNotNullParameter(view, "view");
        return new MaskedCharSequence(charSequence);
    }
}
