package shared.common.support.outline;

import android.content.res.Resources;
import android.view.View;

// The shared helpers that the decompiled Java of package home calls (R8 outlines)
public final class OutlineSupport {
    private OutlineSupport() {
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    // The two names are the null-check messages of the view and its context
    public static Resources getViewResources(View view, String viewName, String contextName) {
        return view.getContext().getResources();
    }

    public static String classNameMessage(Class<?> type, StringBuilder builder, String message) {
        return builder.append(type.getName()).append(message).toString();
    }
}
