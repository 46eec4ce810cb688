/*
 * Lets a span of text use a Typeface object, where the parent TypefaceSpan takes only a family
 * name. The name is passed up, but both paint hooks replace it with the stored Typeface.
 */
package com.galvotor.taxiland_driver.Action;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws and measures its text in the given Typeface.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(Context context, String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        // Setting the typeface here as well keeps measured widths in step with the drawn glyphs.
        textPaint.setTypeface(typeface);
    }
}
