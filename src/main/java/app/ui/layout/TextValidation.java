/*
 * Static text helpers. They detect case by comparing a string with its case-converted form under
 * Locale.ROOT, and they hold a precompiled email pattern.
 */
package app.ui.layout;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class TextValidation {

    /**
     * Compiled once in the static block. It takes 1 to 256 local characters (letters, digits, + .
     * _ % -), an @, a first domain label of 1 to 65 characters starting with a letter or digit,
     * and then one or more dotted labels of 2 to 26 characters.
     */
    public static final Pattern EMAIL_PATTERN;

    // True when lowering the text changes it
    public static final boolean hasUpperCase(String $this$hasUpperCase) {
        Intrinsics.checkNotNullParameter($this$hasUpperCase, "$this$hasUpperCase");
        // Locale.ROOT keeps the result independent of the device language, for example avoiding
        // Turkish dotted and dotless i mappings.
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
        String lowered = $this$hasUpperCase.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowered, "(this as java.lang.String).toLowerCase(locale)");
        // Text with no cased letters, such as "123" or an empty string, gives false here and in
        // hasLowerCase.
        return !Intrinsics.areEqual($this$hasUpperCase, lowered);
    }

    // True when raising the text changes it
    public static final boolean hasLowerCase(String $this$hasLowerCase) {
        Intrinsics.checkNotNullParameter($this$hasLowerCase, "$this$hasLowerCase");
        Locale locale = Locale.ROOT;
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.ROOT");
        String raised = $this$hasLowerCase.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(raised, "(this as java.lang.String).toUpperCase(locale)");
        // Mixed text such as "aB" gives true here and in hasUpperCase.
        return !Intrinsics.areEqual($this$hasLowerCase, raised);
    }

    static {
        EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+");
    }
}
