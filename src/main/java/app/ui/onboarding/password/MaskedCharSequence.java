/*
 * Presents a text as a sequence of the same length whose characters all read as asterisks.
 */
package app.ui.onboarding.password;

import kotlin.jvm.internal.Intrinsics;

public final class MaskedCharSequence implements CharSequence {
    public final CharSequence source;

    public MaskedCharSequence(CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "source");
        this.source = charSequence;
    }

    @Override
    public final char charAt(int i) {
        // Every index yields '*', so the masked text keeps the source's length but shows none of
        // its characters.
        return '*';
    }

    @Override
    public final int length() {
        return this.source.length();
    }

    @Override
    public CharSequence subSequence(int i, int i2) {
        return this.source.subSequence(i, i2);
    }
}
