package hint.horoscope.astrology.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment<T extends BaseViewModel> extends DialogFragment {
    public abstract Integer getLayoutId();

    public abstract String getScreenName();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = null;
        Integer layoutId = getLayoutId();
        if (layoutId != null) {
            view = layoutInflater.inflate(layoutId.intValue(), viewGroup, false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    public void releaseViews() {
    }
}
