/*
 * Closes a freemium popup and then publishes how it ended as a fragment result, so a listener
 * registered on the same key learns whether the user subscribed.
 */
package app.ui.container.freemium;

import androidx.fragment.app.DialogFragment;

import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert;
import hint.horoscope.astrology.ui.common.freemiumpopup.FreemiumPopupAlert.FreemiumPopupResult;

import androidx.fragment.app.FragmentKt;

public final class FreemiumPopupRunnable implements Runnable {
    public final FreemiumPopupAlert alert;
    public final boolean subscribed;

    public FreemiumPopupRunnable(FreemiumPopupAlert freemiumPopupAlert, boolean z) {
        this.alert = freemiumPopupAlert;
        this.subscribed = z;
    }

    @Override
    public final void run() {
        DialogFragment dialogFragment = this.alert;
        dialogFragment.dismiss();
        // Report to the caller how the popup was closed.
        FreemiumPopupAlert freemiumPopupAlert = this.alert;
        // The result defaults to CLOSED and becomes SUBSCRIBED only when the flag passed at
        // construction is true.
        FreemiumPopupResult freemiumPopupResult = FreemiumPopupResult.CLOSED;
        if (this.subscribed) {
            freemiumPopupResult = FreemiumPopupResult.SUBSCRIBED;
        }
        // The listener must register under exactly "FREEMIUM_POPUP_RESULT_KEY" to receive this
        // result.
        FragmentKt.setFragmentResult(freemiumPopupAlert, "FREEMIUM_POPUP_RESULT_KEY", freemiumPopupResult.toBundle());
    }
}
