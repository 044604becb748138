/*
 * A ScrollView whose touch scrolling can be switched off through scrollEnabled.
 */
package hint.horoscope.astrology.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollViewWithScrollControl extends ScrollView {
    /**
     * True by default, so the view scrolls normally until setScrollEnabled(false).
     */
    public boolean scrollEnabled = true;

    public ScrollViewWithScrollControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the event is reported as consumed without reaching ScrollView's handling;
        // super.onTouchEvent runs only while scrolling is enabled.
        return !scrollEnabled || super.onTouchEvent(ev);
    }
}
