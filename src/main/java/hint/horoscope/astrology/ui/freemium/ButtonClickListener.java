/*
 * Click handler for the buttons of a ContentReachedPopup: the kind code given at construction
 * picks the branch, and kinds 0 and 1 both dismiss the popup, which is held as a plain Object.
 */
package hint.horoscope.astrology.ui.freemium;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object popup;

    @Override
    public final void onClick(View v) {
        if (this.kind == 0) {
            ((ContentReachedPopup) this.popup).dismiss();
            return;
        }
        if (this.kind != 1) {
            throw null;
        }
        ContentReachedPopup contentReachedPopup = (ContentReachedPopup) this.popup;
        contentReachedPopup.dismiss();
    }

    public ButtonClickListener(int i, Object contentReachedPopup) {
        this.kind = i;
        this.popup = contentReachedPopup;
    }
}
