package app.ui.onboarding.name;

import android.view.View;
import android.widget.EditText;

import hint.horoscope.astrology.R;
import hint.horoscope.astrology.ui.onboarding.name.NameEnterFragmentHolder;
import hint.horoscope.astrology.ui.onboarding.name.NameEnterViewModel;

import p.k.b.g;

public final class NameButtonListener implements android.view.View.OnClickListener {
    public final NameEnterFragmentHolder fragment;

    public NameButtonListener(NameEnterFragmentHolder nameEnterFragmentHolder) {
        this.fragment = nameEnterFragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        NameEnterViewModel viewModel = this.fragment.fragment.getViewModel();
        EditText editText = (EditText) this.fragment.fragment.findCachedViewById(R.id.name);
        g.b(editText, "name");
        viewModel.applyName(editText.getText().toString());
    }
}
