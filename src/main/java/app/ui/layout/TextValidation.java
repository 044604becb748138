package app.ui.layout;

import java.util.Locale;
import java.util.regex.Pattern;

import p.k.b.g;

public final class TextValidation {

    public static final Pattern EMAIL_PATTERN;

    // True when lowering the text changes it
    public static final boolean hasUpperCase(String $this$hasUpperCase) {
        g.f($this$hasUpperCase, "$this$hasUpperCase");
        Locale locale = Locale.ROOT;
        g.b(locale, "Locale.ROOT");
        String lowered = $this$hasUpperCase.toLowerCase(locale);
        g.d(lowered, "(this as java.lang.String).toLowerCase(locale)");
        return !g.a($this$hasUpperCase, lowered);
    }

    // True when raising the text changes it
    public static final boolean hasLowerCase(String $this$hasLowerCase) {
        g.f($this$hasLowerCase, "$this$hasLowerCase");
        Locale locale = Locale.ROOT;
        g.b(locale, "Locale.ROOT");
        String raised = $this$hasLowerCase.toUpperCase(locale);
        g.d(raised, "(this as java.lang.String).toUpperCase(locale)");
        return !g.a($this$hasLowerCase, raised);
    }

    static {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+");
        EMAIL_PATTERN = pattern;
    }
}
