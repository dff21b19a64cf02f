/*
 * Robolectric tests that log in through TestSupport, build settings, feedback and info screens,
 * click their views, and check the toasts, labels and intents that result. Each started intent is
 * taken with next and usually fed into the next built activity, so one flow runs across several
 * screens. assertEntry, assertInfoPage and assertServed chain together: an entry view must open
 * YongHuXuzhi with a given title, and its WebView must load a URL that the test server really
 * answers with HTML.
 */
package com.kk.sing.settings;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.customview.BGASortableNinePhotoLayout;
import com.kk.sing.ui.all.activity.ForgetPasswordActivity;
import com.kk.sing.ui.all.activity.RegisterActivity;
import com.kk.sing.ui.all.activity.WnaShanActivity;
import com.kk.sing.ui.all.allUrl.AboutActivity;
import com.kk.sing.ui.all.allUrl.ShiYongGuiZe;
import com.kk.sing.ui.all.allUrl.UrlActivity;
import com.kk.sing.ui.all.allUrl.YeChangjian;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.changephonenum.ChangePhoneStartActivity;
import com.kk.sing.ui.all.mine.BecomeDakaActivity;
import com.kk.sing.ui.all.mine.MineSettingActivity;
import com.kk.sing.ui.all.mine.MineYuerActivity;
import com.kk.sing.ui.all.setting.FanKuiActivity;
import com.kk.sing.ui.all.setting.SettingTongzhiActivity;
import com.kk.sing.ui.boy.BoyStartOrderActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.ui.girl.GrilStartOrderActivity;
import com.kk.sing.util.BigImagePagerActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsJobsTest extends AppTest {

    /**
     * Robolectric's getNextStartedActivity removes the intent from the shadow's queue, so each
     * call consumes one start and returns null when nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsShowAndClearCacheAndOpenEntries() throws Exception {
        TestSupport.loggedIn(1, 1);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Writes 2048 zero bytes before the activity is built, so the size read at setup is 2048 /
        // 1024 = 2.00, shown as "2.00KB".
        Files.write(new File(cache, "pic.tmp").toPath(), new byte[2048]);
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.setting_size_tv);
        assertEquals("2.00KB", size.getText().toString());
        click(settings.findViewById(R.id.huancun));
        // The click on huancun shows a confirm popup; the application shadow returns the most
        // recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("是否清理缓存\n共2.00KB", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        click(popup.getContentView().findViewById(R.id.yes));
        // After confirming, the label switches to the lowercase "0kb" form and the cache directory
        // is left with no files.
        assertEquals("0kb", size.getText().toString());
        assertEquals(0, cache.listFiles().length);

        click(settings.findViewById(R.id.haoping));
        assertEquals("给我好评", ShadowToast.getTextOfLatestToast());
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. The about
        // entry leads to YongHuXuzhi, not AboutActivity.
        int[] ids = {R.id.tongzhi, R.id.change_phone, R.id.forget_password, R.id.fankui, R.id.about};
        Class<?>[] screens = {SettingTongzhiActivity.class, ChangePhoneStartActivity.class, ForgetPasswordActivity.class,
                FanKuiActivity.class, YongHuXuzhi.class};
        for (int i = 0; i < ids.length; i++) {
            click(settings.findViewById(ids[i]));
            Intent intent = next(settings);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Builds each target with its intent only to check that it starts.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void feedbackTakesPicturesAndTextAndSubmits() throws Exception {
        TestSupport.loggedIn(1, 1);
        // Two three-byte files in the public Pictures directory give the image picker items at
        // grid positions 0 and 1.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) Files.write(new File(pictures, name).toPath(), new byte[]{1, 2, 3});
        FanKuiActivity activity = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.snpl_moment_add_photos);
        // With no photo chosen, submit reports the missing picture before it checks the text.
        click(activity.findViewById(R.id.message_submit));
        assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast());

        // The photo layout's last child is the tile that starts the picker.
        click(photos.getChildAt(photos.getChildCount() - 1));
        Intent pick = next(activity);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        // The picker's layout is walked by position: child 1 of its root is the grid, and child 1
        // of child 0 is the view whose click sets the result read below.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        // The two activities are built separately, so the picker's result code and intent are
        // handed back by hand against the pick intent.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, photos.getData().size());

        // Inside a photo item, child 0 opens the big image pager and child 1 removes that photo,
        // which takes the count from 2 to 1.
        click(((ViewGroup) photos.getChildAt(0)).getChildAt(0));
        Intent big = next(activity);
        assertEquals(BigImagePagerActivity.class.getName(), big.getComponent().getClassName());
        Robolectric.buildActivity(BigImagePagerActivity.class, big).setup();
        click(((ViewGroup) photos.getChildAt(1)).getChildAt(1));
        assertEquals(1, photos.getData().size());

        // With one photo but no text, submit now fails on the description instead.
        click(activity.findViewById(R.id.message_submit));
        assertEquals("请输入描述信息！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.login_name)).setText("地图加载有点慢");
        click(activity.findViewById(R.id.message_submit));
        // The submission completes asynchronously, so the test polls for the success toast before
        // it checks that the activity is finishing.
        waitUntil("the feedback", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    /** Starts YongHuXuzhi as intent says and checks its title and the served page it loads. */
    public static void assertInfoPage(Intent intent, String title, String action) throws Exception {
        assertEquals(YongHuXuzhi.class.getName(), intent.getComponent().getClassName());
        YongHuXuzhi page = Robolectric.buildActivity(YongHuXuzhi.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The action is appended to the fixed System path, so "userKnow" yields
        // "/index.php/Index/System/userKnow".
        assertServed(page, "/index.php/Index/System/" + action);
    }

    private static void assertServed(Activity activity, String path) throws Exception {
        // The loaded URL must equal SERVER plus the path exactly; a real GET then requires status
        // 200, and startsWith still accepts a charset suffix on the content type.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(TestSupport.SERVER + path, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
    }

    /**
     * intent may be null for screens that need no extras. The built activity is returned so that a
     * caller such as the MainActivity case can go on using it.
     */
    private static Activity assertEntry(Class<? extends Activity> screen, Intent intent, int id, String title, String action)
            throws Exception {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        click(activity.findViewById(id));
        assertInfoPage(next(activity), title, action);
        return activity;
    }

    /** The coupon rules page (3) is reached from a coupon row: MoneyJobsTest. */
    @Test
    public void infoPagesFromTheirEntryPoints() throws Exception {
        TestSupport.loggedIn(1, 1);
        assertEntry(BecomeDakaActivity.class, null, R.id.become_privancy, "法律声明和隐私政策", "privancyItem");
        assertEntry(MineYuerActivity.class, null, R.id.ques, "余额常见问题", "balanceFAQ");
        assertEntry(RegisterActivity.class, null, R.id.userProtocol, "用户使用协议和条款", "userProtocol");
        // WnaShanActivity reads a phone and a password from its extras, so they are supplied here.
        assertEntry(WnaShanActivity.class, new Intent().putExtra("phone", TestSupport.newPhone()).putExtra("password", "123456"),
                R.id.user_protocol, "用户使用协议和条款", "userProtocol");
        assertEntry(MineSettingActivity.class, null, R.id.about, "关于我们", "aboutUS");
        Activity home = assertEntry(MainActivity.class, null, R.id.mine_yonghuxuzhi, "用户须知", "userKnow");
        // Child 0 of the banner holds the slides, which appear only after loading, hence the wait
        // for at least one child.
        ViewGroup slides = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitUntil("the banner", () -> slides.getChildCount() > 0);
        click(slides.getChildAt(0));
        Intent link = next(home);
        // The banner link is opened in UrlActivity, and both its title and its coupon-rule URL are
        // checked.
        Activity page = Robolectric.buildActivity(UrlActivity.class, link).setup().get();
        assertEquals("新人专享抵扣券", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertServed(page, "/index.php/Index/System/couponRule");
        assertEntry(BoyStartOrderActivity.class, null, R.id.mine_yonghuxuzhi, "用户须知", "userKnow");
        // The remaining screens are built after logging in again with other arguments.
        TestSupport.loggedIn(2, 2);
        assertEntry(GrilFirstActivity.class, null, R.id.mine_yonghuxuzhi, "用户须知", "userKnow");
        assertEntry(GrilStartOrderActivity.class, null, R.id.mine_yonghuxuzhi, "用户须知", "userKnow");
    }

    @Test
    public void otherPagesLoadTheirUrls() throws Exception {
        // Only the server is started here; no user is logged in before these pages are built.
        TestSupport.startServer();
        assertServed(Robolectric.buildActivity(AboutActivity.class).setup().get(), "/index.php/Index/System/aboutUS");
        Activity rules = Robolectric.buildActivity(ShiYongGuiZe.class).setup().get();
        assertEquals("使用规则", ((TextView) rules.findViewById(R.id.toolbar_title)).getText().toString());
        assertServed(rules, "/index.php/Index/System/couponRule");
        Activity faq = Robolectric.buildActivity(YeChangjian.class).setup().get();
        assertEquals("余额常见问题", ((TextView) faq.findViewById(R.id.toolbar_title)).getText().toString());
        assertServed(faq, "/index.php/Index/System/balanceFAQ");
        // A second AboutActivity is built so that clicking icon_white can be shown to finish it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about.findViewById(R.id.icon_white));
        assertTrue(about.isFinishing());
    }
}
