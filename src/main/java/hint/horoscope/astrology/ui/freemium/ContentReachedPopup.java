package hint.horoscope.astrology.ui.freemium;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import hint.horoscope.astrology.R;

import java.util.HashMap;

/**
 * Full-screen popup that shows a title, a description and a button label. Each comes from a string
 * resource id passed in the TITLE_ARG, DESCRIPTION_ARG and BUTTON_TEXT_ARG arguments.
 */
public final class ContentReachedPopup extends DialogFragment {
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed. Clearing them stops a
        // recreated view from getting stale lookups.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets the layout's own popupBackground form the whole
                // backdrop.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        Bundle arguments = getArguments();
        // A missing argument gives 0, and getString(0) throws Resources.NotFoundException. So all
        // three arguments must be supplied.
        int titleRes = arguments != null ? arguments.getInt("TITLE_ARG") : 0;
        Bundle arguments2 = getArguments();
        int descriptionRes = arguments2 != null ? arguments2.getInt("DESCRIPTION_ARG") : 0;
        Bundle arguments3 = getArguments();
        int buttonTextRes = arguments3 != null ? arguments3.getInt("BUTTON_TEXT_ARG") : 0;
        TextView textView = view.findViewById(R.id.title);
        Context context = getContext();
        String str3 = "";
        Resources resources;
        String title;
        if (context == null || (resources = context.getResources()) == null
                || (title = resources.getString(titleRes)) == null) {
            title = "";
        }
        textView.setText(title);
        TextView textView2 = view.findViewById(R.id.description);
        Context context2 = getContext();
        Resources resources2;
        String description;
        if (context2 == null || (resources2 = context2.getResources()) == null
                || (description = resources2.getString(descriptionRes)) == null) {
            description = "";
        }
        textView2.setText(description);
        TextView textView3 = view.findViewById(R.id.buttonText);
        Context context3 = getContext();
        if (context3 != null) {
            Resources resources3 = context3.getResources();
            if (resources3 != null) {
                String buttonText = resources3.getString(buttonTextRes);
                if (buttonText != null) {
                    str3 = buttonText;
                }
            }
        }
        textView3.setText(str3);
        // This relies on getView(), which is already set by the time onViewCreated runs.
        getCachedView(R.id.popupBackground).setOnClickListener(new ButtonClickListener(0, this));
        getCachedView(R.id.ok).setOnClickListener(new ButtonClickListener(1, this));
    }

    /**
     * Finds a view by id in the current hierarchy and memoises it per id. Returns null while there
     * is no view. A null result is looked up again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, so it belongs here rather than in
        // onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.popup_fragment, viewGroup, false);
        return inflate;
    }
}
