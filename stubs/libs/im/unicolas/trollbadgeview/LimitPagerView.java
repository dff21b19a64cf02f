// Stand-in for trollbadgeview (im.unicolas.trollbadgeview): the pager of its tab screens, a
// support ViewPager.
package im.unicolas.trollbadgeview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LimitPagerView extends ViewPager {

    public LimitPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
