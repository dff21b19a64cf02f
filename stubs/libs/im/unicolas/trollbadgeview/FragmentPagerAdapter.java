// Stand-in for trollbadgeview (im.unicolas.trollbadgeview): the pager adapter its screens
// subclass, on the support library's FragmentPagerAdapter.
package im.unicolas.trollbadgeview;

import android.support.v4.app.FragmentManager;

public abstract class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
