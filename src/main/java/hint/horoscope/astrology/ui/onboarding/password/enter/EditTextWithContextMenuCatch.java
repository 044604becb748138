/*
 * EditText that calls an optional callback whenever the paste item of its text context menu is
 * chosen, just before the normal paste runs.
 */
package hint.horoscope.astrology.ui.onboarding.password.enter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class EditTextWithContextMenuCatch extends AppCompatEditText {

    /**
     * Null by default; when null, paste works as usual with no notification.
     */
    public Function0<Unit> onPasteListener;

    public EditTextWithContextMenuCatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Function0<Unit> getOnPasteListener() {
        return onPasteListener;
    }

    public final void setOnPasteListener(Function0<Unit> onPasteListener) {
        this.onPasteListener = onPasteListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener runs before super handles the paste, so it sees the text as it was; the
        // paste always goes ahead, because super's result is returned for every id.
        if (id == android.R.id.paste) {
            Function0<Unit> listener = this.onPasteListener;
            if (listener != null) {
                listener.invoke();
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
