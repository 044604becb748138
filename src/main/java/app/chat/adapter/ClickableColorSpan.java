/*
 * Draws a span's text in a fixed color with an underline. When the span is tapped, it passes its
 * stored string to a callback and then redraws the tapped view.
 */
package app.chat.adapter;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickableColorSpan extends ClickableSpan {
    public final Function1 onClickAction;
    public final String clickValue;
    public final int color;

    public ClickableColorSpan(int color, Function1 onClickAction, String clickValue, SpannableString spannableString) {
        this.color = color;
        this.onClickAction = onClickAction;
        this.clickValue = clickValue;
    }

    @Override
    public void onClick(View textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // The callback receives clickValue, not the view, and its return value is ignored.
        // invalidate() makes the view redraw after whatever the callback changed.
        this.onClickAction.invoke(this.clickValue);
        textView.invalidate();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The framework calls this each time the span is drawn. The fixed color replaces the
        // default link color, and the underline is always on.
        ds.setColor(this.color);
        ds.setUnderlineText(true);
    }
}
