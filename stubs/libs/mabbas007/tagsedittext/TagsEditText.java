// Stand-in for TagsEditText (mabbas007.tagsedittext): an EditText whose words, once ended by a
// space or comma, become tags drawn on a background; tag changes are reported to a listener.
package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends AppCompatEditText {
    private List<String> tags = new ArrayList<>();
    private TagsEditListener listener;
    private int backgroundRes;
    private int textColor;

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        // The XML attributes go only to the EditText in this stub, while the library also reads
        // its own tag attributes (such as text colour, size, background and close icon) from
        // attrs, so here tag styling comes only from the setters below.
        super(context, attrs);
        textColor = getCurrentTextColor();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findTags(s);
            }
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setTagsBackground(int drawableRes) {
        backgroundRes = drawableRes;
        invalidate();
    }

    public void setTagsTextColor(int colorRes) {
        textColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setTags(String... newTags) {
        StringBuilder sb = new StringBuilder();
        for (String t : newTags) sb.append(t).append(' ');
        setText(sb);
        setSelection(length());
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (listener != null) listener.onEditingFinished();
    }

    /** Marks every word followed by a separator as a tag; reports when the tags change. */
    private void findTags(Editable s) {
        for (TagSpan span : s.getSpans(0, s.length(), TagSpan.class)) s.removeSpan(span);
        List<String> found = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean sep = c == ' ' || c == ',' || c == '\n';
            if (!sep && start < 0) {
                start = i;
            } else if (sep && start >= 0) {
                found.add(s.subSequence(start, i).toString());
                s.setSpan(new TagSpan(), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = -1;
            }
        }
        if (!found.equals(tags)) {
            tags = found;
            if (listener != null) listener.onTagsChanged(new ArrayList<>(found));
        }
    }

    /**
     * Each tag is drawn as its text on the background drawable, with no close icon and no touch
     * handling, unlike the library, whose tags carry a close icon that deletes the tag when
     * touched.
     */
    private class TagSpan extends ReplacementSpan {
        private int pad() {
            return (int) (getTextSize() / 2);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) paint.getFontMetricsInt(fm);
            return (int) paint.measureText(text, start, end) + 2 * pad();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            int w = (int) paint.measureText(text, start, end) + 2 * pad();
            if (backgroundRes != 0) {
                Drawable d = ContextCompat.getDrawable(getContext(), backgroundRes);
                d.setBounds((int) x, top, (int) x + w, bottom);
                d.draw(canvas);
            }
            int old = paint.getColor();
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + pad(), y, paint);
            paint.setColor(old);
        }
    }
}
