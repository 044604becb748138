/*
 * Text span that draws and measures its range with a given Typeface object rather than a font
 * family name. Both paint callbacks go through one helper, which also fakes any style the paint
 * asked for that the typeface lacks.
 */
package hint.horoscope.astrology.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyTypeface(textPaint, this.typeface);
    }

    // Fakes the bold/italic styles the paint asks for but the new typeface lacks.
    public final void applyTypeface(Paint paint, Typeface typeface) {
        Typeface typeface2 = paint.getTypeface();
        int style = typeface2 != null ? typeface2.getStyle() : Typeface.NORMAL;
        // Keeps only the styles the paint had that the new typeface lacks. For example, a
        // BOLD_ITALIC (3) paint over an ITALIC (2) typeface gives 3 & ~2 = 1, so only bold is
        // faked.
        int style2 = ~typeface.getStyle() & style;
        if ((style2 & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style2 & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
