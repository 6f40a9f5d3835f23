/*
 * Draws its text itself instead of through the inherited layout. The text is broken into lines by
 * adding up per-character widths against the content width, and lines past the max line count are
 * cut, with "..." ending the last visible one. onTextChanged and setMaxLines only raise a dirty
 * flag, and onDraw then copies the current text and max lines into the cached LineLayout before
 * painting it. getAdaptableText builds that layout on first use and re-splits it whenever the
 * measured content width changes; getLineCount reports the layout's line count.
 */
package com.zalvitra.slowshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.ArrayList;

public class AdaptableTextView extends AppCompatTextView {

    /**
     * Dirty flag raised by text or max-line changes and cleared by the next onDraw once it has
     * synced the layout.
     */
    boolean textChanged = false;

    public AdaptableTextView(Context context) {
        super(context);
    }

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        textChanged = true;
    }

    @Override
    public int getLineCount() {
        // Builds or re-splits the layout first, so the count matches the current measured width
        // rather than the inherited layout.
        LineLayout alignText = getAdaptableText();
        return alignText.getLineCount();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        textChanged = true;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        LineLayout alignText = getAdaptableText();
        if (textChanged) {
            textChanged = false;
            String newText = getText().toString();
            int maxLines = getMaxLines();
            // Re-splitting only when the string differs skips needless work when the flag came
            // from setMaxLines or from setting equal text.
            if (!alignText.getText().equals(newText))
                alignText.setText(newText);
            if (alignText.getMaxLines() != maxLines) {
                alignText.setMaxLines(maxLines);
            }
        }
        alignText.draw(canvas);
    }

    LineLayout lineLayout;

    @SuppressLint("NewApi")
    private LineLayout getAdaptableText() {
        if (lineLayout == null) {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            lineLayout = new LineLayout(getText().toString()//
                    , paint, getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), //
                    getLineHeight());
            lineLayout.setMaxLines(getMaxLines());
        }
        // Content width is measured width minus horizontal padding, and it is zero or negative
        // before measurement; any change triggers a re-split.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (lineLayout.maxWidth != width) {
            lineLayout.maxWidth = width;
            lineLayout.splitLines();
        }
        return lineLayout;
    }

    private class LineLayout {
        int lineHeight;
        int maxWidth;
        ArrayList<String> lines = new ArrayList<String>();
        private TextPaint paint;
        private String text;
        int maxLines;

        public LineLayout(String text, TextPaint paint, int maxWidth, int lineHeight) {
            this.lineHeight = lineHeight;
            this.maxWidth = maxWidth;
            this.paint = paint;
            this.text = text;
            splitLines();
        }

        /**
         * Walks the text one char at a time, adding each glyph width rounded up. With a content
         * width of 100 and glyphs 30 wide, the totals run 30, 60, 90, 120. At the fourth char the
         * three-char line is stored, k moves to it, and i-- makes the loop measure that char again
         * from zero.
         */
        private void splitLines() {
            lines.clear();
            int w = 0;
            int i = 0, k = 0;
            for (; i < text.length(); i++) {
                char ch = text.charAt(i);
                float[] widths = new float[1];
                String sub = String.valueOf(ch);
                paint.getTextWidths(sub, widths);
                // A newline closes the line without adding its own width, and it is dropped from
                // the stored text.
                if (ch == '\n') {
                    lines.add(text.substring(k, i));
                    k = i + 1;
                    w = 0;
                } else {
                    w += (int) Math.ceil(widths[0]);
                    // i > k keeps at least one char per line, so a glyph wider than the whole
                    // width gets a line of its own instead of looping forever.
                    if (w > maxWidth && i > k) {
                        lines.add(text.substring(k, i));
                        k = i;
                        i--;
                        w = 0;
                    } else {
                        // The final segment is stored only on the last char, so empty text gives
                        // no lines.
                        if (i == text.length() - 1)
                            lines.add(text.substring(k, text.length()));
                    }
                }
            }
        }

        public void draw(Canvas canvas) {
            // A max of zero or less, or one above the line count, draws every line.
            int maxLines = (this.maxLines > 0 && this.maxLines <= lines.size()) ? this.maxLines : lines.size();
            for (int i = 0; i < maxLines; i++) {
                String line = lines.get(i);
                // Only when lines remain below the cut does the last drawn line lose up to three
                // chars to "..."; a line of three chars or fewer becomes just "...".
                if (i == maxLines - 1 && i < lines.size() - 1)
                    line = line.substring(0, Math.max(0, line.length() - 3)) + "...";
                // Baselines start one text size below the top padding and step by lineHeight. With
                // top padding 0, size 40 and line height 48, the second line sits at 88.
                canvas.drawText(line, getPaddingLeft(), getPaddingTop() + paint.getTextSize() + lineHeight * i, paint);
            }
        }

        public void setText(String text) {
            this.text = text;
            splitLines();
        }

        public String getText() {
            return text;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        public int getMaxLines() {
            return maxLines;
        }

        public int getLineCount() {
            return lines.size();
        }
    }
}
