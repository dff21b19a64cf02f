// Stand-in for trollbadgeview (im.unicolas.trollbadgeview.tablayout): its tab strip, bound to a
// ViewPager. The design library's TabLayout has the API the app calls (Tab, OnTabSelectedListener,
// setupWithViewPager, getTabAt, add/setOnTabSelectedListener), so this is that widget.
package im.unicolas.trollbadgeview.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
