// Stand-in for trollbadgeview (im.unicolas.trollbadgeview): a tab label, a word followed by a
// small red badge with a number.
package im.unicolas.trollbadgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out the word with a rounded red badge to its right; the badge stays hidden until
 * setLabelViewVisiable(true), and setLabelNum only changes its text.
 */
public class LabelView extends LinearLayout {
    private final TextView word;
    private final TextView badge;

    public LabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        word = new TextView(context);
        word.setTextSize(15);
        word.setTextColor(Color.GRAY);
        addView(word);
        badge = new TextView(context);
        badge.setTextSize(10);
        badge.setTextColor(Color.WHITE);
        badge.setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        badge.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(pad * 4);
        badge.setBackground(bg);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(badge, lp);
        badge.setVisibility(GONE);
    }

    public void setWordShow(String text) {
        word.setText(text);
    }

    public void setWordColor(int color) {
        word.setTextColor(color);
    }

    public void setLabelNum(String num) {
        badge.setText(num);
    }

    public void setLabelViewVisiable(boolean visible) {
        badge.setVisibility(visible ? VISIBLE : GONE);
    }
}
