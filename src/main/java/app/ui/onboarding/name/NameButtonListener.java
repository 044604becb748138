/*
 * Click handler that reads the text of the name field from the fragment's view and hands it to the
 * name screen's view model.
 */
package app.ui.onboarding.name;

import android.view.View;
import android.widget.EditText;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.name.NameEnterFragment;
import hint.horoscope.astrology.ui.onboarding.name.NameEnterViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class NameButtonListener implements android.view.View.OnClickListener {
    public final NameEnterFragment fragment;

    public NameButtonListener(NameEnterFragment nameEnterFragment) {
        this.fragment = nameEnterFragment;
    }

    @Override
    public final void onClick(View view) {
        NameEnterViewModel viewModel = this.fragment.getViewModel();
        // requireView throws if the fragment has no view at click time, and the null check throws
        // if the layout has no view with the id name.
        EditText editText = this.fragment.requireView().findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(editText, "name");
        // The text is passed unchanged, with no trimming, so an empty field arrives as an empty
        // string.
        viewModel.applyName(editText.getText().toString());
    }
}
