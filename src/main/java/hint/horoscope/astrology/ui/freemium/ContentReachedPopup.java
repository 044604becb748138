package hint.horoscope.astrology.ui.freemium;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import hint.horoscope.astrology.R;

import java.util.HashMap;

public final class ContentReachedPopup extends DialogFragment {
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        Bundle arguments = getArguments();
        int i2 = arguments != null ? arguments.getInt("TITLE_ARG") : 0;
        Bundle arguments2 = getArguments();
        int i3 = arguments2 != null ? arguments2.getInt("DESCRIPTION_ARG") : 0;
        Bundle arguments3 = getArguments();
        int i4 = arguments3 != null ? arguments3.getInt("BUTTON_TEXT_ARG") : 0;
        TextView textView = (TextView) view.findViewById(R.id.title);
        Context context = getContext();
        String str3 = "";
        Resources resources;
        String title;
        if (context == null || (resources = context.getResources()) == null
                || (title = resources.getString(i2)) == null) {
            title = "";
        }
        textView.setText(title);
        TextView textView2 = (TextView) view.findViewById(R.id.description);
        Context context2 = getContext();
        Resources resources2;
        String description;
        if (context2 == null || (resources2 = context2.getResources()) == null
                || (description = resources2.getString(i3)) == null) {
            description = "";
        }
        textView2.setText(description);
        TextView textView3 = (TextView) view.findViewById(R.id.buttonText);
        Context context3 = getContext();
        if (context3 != null) {
            Resources resources3 = context3.getResources();
            if (resources3 != null) {
                String buttonText = resources3.getString(i4);
                if (buttonText != null) {
                    str3 = buttonText;
                }
            }
        }
        textView3.setText(str3);
        ((ConstraintLayout) getCachedView(R.id.popupBackground)).setOnClickListener(new ButtonClickListener(0, this));
        ((FrameLayout) getCachedView(R.id.ok)).setOnClickListener(new ButtonClickListener(1, this));
    }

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
        setStyle(0, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.popup_fragment, viewGroup, false);
        return inflate;
    }
}
