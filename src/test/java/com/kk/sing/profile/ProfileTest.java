/*
 * Drives the profile screens under Robolectric against the server behind TestSupport, with a
 * customer logged in through TestSupport.loggedIn in most tests. Each test opens a screen and
 * follows taps to the next screens through open, which checks the class of the next started
 * activity and builds it. Pictures and videos come from TestSupport.onDevice files, handed to the
 * screens through TestSupport.pick. Results are checked on views, in toasts, and in the profile
 * read back from User/detail. Waits go through waitUntil, because the screens load and save
 * asynchronously.
 */
package com.kk.sing.profile;

import static com.kk.sing.TestSupport.click;
import static com.kk.sing.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kk.sing.AppTest;
import com.kk.sing.R;
import com.kk.sing.TestSupport;
import com.kk.sing.ui.all.activity.EditUserData;
import com.kk.sing.ui.all.activity.EditUserInfoActivity;
import com.kk.sing.ui.all.activity.SeeUserAvaActivity;
import com.kk.sing.ui.all.beans.LoginResult;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.mine.BecomeDakaActivity;
import com.kk.sing.ui.all.mine.MineInfoActivity;
import com.kk.sing.ui.all.mine.ZhanShiActivity;
import com.kk.sing.ui.all.setting.EditUserCityActivity;
import com.kk.sing.ui.all.setting.EditUserHeightActivity;
import com.kk.sing.ui.all.setting.EditUserJobActivity;
import com.kk.sing.ui.all.setting.EditUserNickname;
import com.kk.sing.ui.all.setting.EditUserWeightActivity;
import com.kk.sing.util.BigImagePagerActivity;
import com.kk.sing.util.GetLoginResultData;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile jobs: view, edit fields, avatar and background, the photo and video wall, become a provider. */
public class ProfileTest extends AppTest {
    /**
     * Name of the standard pictures directory that image files are placed in.
     */
    private static final String PICTURES = Environment.DIRECTORY_PICTURES;

    /**
     * Takes the Intent from last started, requires it to target screen, and builds and sets up
     * that screen with it; if from started nothing, this throws.
     */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the server's record of me afresh on each call, so waits can poll it.
     */
    private static JsonObject detail(LoginResult me) {
        return TestSupport.call("User/detail", "user_id", "" + me.getData().getUser_id()).getAsJsonObject("data");
    }

    /** My profile, loaded from the side menu's head. */
    private static MineInfoActivity profile(LoginResult me) {
        // Built without an Intent; the nickname on the screen shows that the profile has loaded.
        MineInfoActivity info = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        waitUntil("the profile", () -> me.getData().getNickname().equals(text(info, R.id.name)));
        return info;
    }

    /** Taps the "yes" entry of the popup just shown. */
    private static void popupYes() {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes));
    }

    /** Sets the day in the date picker just shown and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // Walks the dialog's views by position: the content's first child, whose child 2 holds the
        // DatePicker and whose child 0 holds the confirm button as its child 2. month is
        // zero-based as in Calendar, so Calendar.JULY is 6.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(0)).updateDate(year, month, day);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
    }

    /**
     * Rows appear only after the data arrives and layout runs, so this waits for the row to exist;
     * index 3 needs four children.
     */
    private static View laidOutChild(RecyclerView list, int index) {
        waitUntil("row " + index, () -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Test
    public void profileShowsStoredFields() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        // Writes height, age, star sign and city directly on the server; weight and job stay
        // unset, and the screen must show its unset label for them.
        TestSupport.call("User/editInfo", "user_id", "" + me.getData().getUser_id(), "height", "175", "age", "25",
                "star_sign", "5", "city", "2");
        MineInfoActivity info = profile(me);
        assertEquals("身高:175cm", text(info, R.id.height));
        assertEquals("体重:未设置", text(info, R.id.weight));
        assertEquals("年龄:25岁", text(info, R.id.age));
        // star_sign 5 and city 2 must appear as the labels the screen maps them to.
        assertEquals("星座:狮子座", text(info, R.id.start));
        assertEquals("城市:上海", text(info, R.id.city));
        assertEquals("工作:未设置", text(info, R.id.job));
        // No pictures or videos yet, so the wall is empty.
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.show)).getAdapter().getItemCount());
    }

    @Test
    public void editFieldsSaveAndShow() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        MineInfoActivity info = profile(me);
        // Reaches the field editors through the edit screen and then the basic data screen.
        click(info.findViewById(R.id.bianji));
        EditUserInfoActivity edit = open(info, EditUserInfoActivity.class);
        click(edit.findViewById(R.id.jibenziliao));
        EditUserData data = open(edit, EditUserData.class);

        click(data.findViewById(R.id.nickname));
        EditUserNickname nick = open(data, EditUserNickname.class);
        EditText name = nick.findViewById(R.id.nickname_edit);
        // Two letters padded with spaces must still be refused as too short.
        name.setText(" ab ");
        click(nick.findViewById(R.id.yes_action));
        assertEquals("用户名最少三位！", ShadowToast.getTextOfLatestToast());
        // Eleven characters must be refused as too long.
        name.setText("12345678901");
        click(nick.findViewById(R.id.yes_action));
        assertEquals("用户名最多十位！", ShadowToast.getTextOfLatestToast());
        name.setText("小明同学");
        click(nick.findViewById(R.id.yes_action));
        // A valid nickname closes the editor once the save has answered.
        waitUntil("the nickname", nick::isFinishing);

        click(data.findViewById(R.id.height));
        EditUserHeightActivity height = open(data, EditUserHeightActivity.class);
        ((EditText) height.findViewById(R.id.height_edit)).setText("");
        // An empty height is refused.
        click(height.findViewById(R.id.yes_action));
        assertEquals("请输入正确的身高！", ShadowToast.getTextOfLatestToast());
        ((EditText) height.findViewById(R.id.height_edit)).setText("180");
        click(height.findViewById(R.id.yes_action));
        waitUntil("the height", height::isFinishing);

        click(data.findViewById(R.id.weight));
        EditUserWeightActivity weight = open(data, EditUserWeightActivity.class);
        ((EditText) weight.findViewById(R.id.weight_edit)).setText("64.5");
        click(weight.findViewById(R.id.yes_action));
        // A decimal weight is refused, and the whole number 65 is then accepted.
        assertEquals("请输入正确的体重！", ShadowToast.getTextOfLatestToast());
        ((EditText) weight.findViewById(R.id.weight_edit)).setText("65");
        click(weight.findViewById(R.id.yes_action));
        waitUntil("the weight", weight::isFinishing);

        // Sex is chosen in a popup, not on a screen; the choice is later checked on the server as
        // sex 2.
        click(data.findViewById(R.id.sex));
        View sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(sex.findViewById(R.id.sex_woman));
        click(sex.findViewById(R.id.yes_action));
        waitUntil("the sex", () -> "女".equals(text(data, R.id.sex_name)));

        click(data.findViewById(R.id.nianling));
        // The picked birthday sets both the age and the star sign.
        pickDate(2000, Calendar.JULY, 25);
        // The expected age is only the difference of years, so a run in year Y expects Y − 2000
        // whether or not the birthday has passed that year.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        waitUntil("the age and star sign", () -> ("" + age).equals(text(data, R.id.age_name)) && "狮子座".equals(text(data, R.id.start_name)));

        click(data.findViewById(R.id.job));
        // Jobs are a list in a popup; the row at index 3 is tapped, and the final check expects
        // job 4.
        RecyclerView jobs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        click(laidOutChild(jobs, 3).findViewById(R.id.text));
        waitUntil("the job", () -> "教育".equals(text(data, R.id.job_name)));

        click(data.findViewById(R.id.city));
        EditUserCityActivity city = open(data, EditUserCityActivity.class);
        // The city is chosen from an AlertDialog list by clicking position 1 on its ListView
        // directly; the final check expects city 2.
        click(city.findViewById(R.id.chose_city));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(city.findViewById(R.id.yes_action));
        waitUntil("the city", city::isFinishing);

        assertEquals("小明同学", text(data, R.id.user_name));
        assertEquals("180cm", text(data, R.id.height_name));
        assertEquals("65kg", text(data, R.id.weight_name));
        assertEquals("上海", text(data, R.id.city_name));
        // The profile screen still open underneath must already show the new city and job.
        assertEquals("城市:上海", text(info, R.id.city));
        assertEquals("工作:教育", text(info, R.id.job));
        // The stored login must hold the new nickname too.
        assertEquals("小明同学", GetLoginResultData.getLoginResult().getData().getNickname());
        JsonObject saved = detail(me);
        // The nickname goes through getAsString. The other fields use JsonElement.toString, which
        // prints a number bare but would put quotes around a string, so a field stored as text
        // would fail this comparison.
        assertEquals("小明同学|2|180|65|" + age + "|5|2|4", saved.get("nickname").getAsString() + "|" + saved.get("sex") + "|"
                + saved.get("height") + "|" + saved.get("weight") + "|" + saved.get("age") + "|" + saved.get("star_sign")
                + "|" + saved.get("city") + "|" + saved.get("job"));
    }

    @Test
    public void birthDateWaitsForTheProfile() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        // Empties the profile held by MineInfoDanLi, so the data screen starts without one.
        MineInfoDanLi.getInstant().setMineInfo(null);
        // Only created, not started, so the date row is tapped before any profile can load;
        // performClick is called on it directly.
        ActivityController<EditUserData> loading = Robolectric.buildActivity(EditUserData.class).create();
        EditUserData data = loading.get();
        data.findViewById(R.id.nianling).performClick();
        assertEquals("数据没有加载完成,请重新加载！", ShadowToast.getTextOfLatestToast());
        // Running the rest of the lifecycle lets the profile load, after which the date row works.
        loading.start().resume().visible();
        waitUntil("the profile", () -> me.getData().getNickname().equals(text(data, R.id.user_name)));
        click(data.findViewById(R.id.nianling));
        pickDate(2000, Calendar.JULY, 25);
        waitUntil("the star sign", () -> "狮子座".equals(text(data, R.id.start_name)));
        // The age and the star sign go in two requests; the first answer already shows both.
        waitUntil("the star sign saved", () -> detail(me).get("star_sign").getAsInt() == 5);
    }

    @Test
    public void failedAvatarUploadIsTold() {
        // The server is started directly here, and the stored login is replaced with one that
        // carries user id -1; the upload made for it must end in the failure toast.
        TestSupport.startServer();
        GetLoginResultData.updateLoginResult(new Gson().fromJson("{\"code\":200,\"data\":{\"user_id\":-1}}", LoginResult.class));
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        click(edit.findViewById(R.id.touxiang));
        TestSupport.pick(edit, TestSupport.onDevice(PICTURES, "face.png"));
        // showedToast looks at every toast shown, not only the latest one.
        waitUntil("the failure", () -> ShadowToast.showedToast("上传失败!"));
    }

    @Test
    public void avatarAndBackgroundUpload() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        File face = TestSupport.onDevice(PICTURES, "face.png");
        MineInfoActivity info = profile(me);
        click(info.findViewById(R.id.change_head));
        // Changing the avatar asks in a popup first; the pick follows its yes.
        popupYes();
        TestSupport.pick(info, face);
        // Polls the server until the avatar is set, then requires its URL to lie under the test
        // server's uploads path.
        waitUntil("the avatar", () -> !detail(me).get("avatar").getAsString().isEmpty());
        String avatar = detail(me).get("avatar").getAsString();
        assertTrue(avatar.startsWith(TestSupport.SERVER + "/uploads/"));
        // The stored login, which the side menus read, must take the same URL.
        waitUntil("the side menus' avatar", () -> avatar.equals(GetLoginResultData.getLoginResult().getData().getAvatar()));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // btn1 does the same for the background.
        click(info.findViewById(R.id.btn1));
        popupYes();
        TestSupport.pick(info, face);
        waitUntil("the background", () -> !detail(me).get("background").getAsString().isEmpty());
        String background = detail(me).get("background").getAsString();

        // Second round, through the edit screen: each upload must change the URL saved in the
        // round above.
        click(info.findViewById(R.id.bianji));
        EditUserInfoActivity edit = open(info, EditUserInfoActivity.class);
        click(edit.findViewById(R.id.beijing));
        TestSupport.pick(edit, face);
        waitUntil("the new background", () -> !background.equals(detail(me).get("background").getAsString()));
        click(edit.findViewById(R.id.touxiang));
        TestSupport.pick(edit, face);
        waitUntil("the new avatar", () -> !avatar.equals(GetLoginResultData.getLoginResult().getData().getAvatar()));
        // The stored avatar and the server's avatar must agree after the second upload.
        assertEquals(detail(me).get("avatar").getAsString(), GetLoginResultData.getLoginResult().getData().getAvatar());
    }

    @Test
    public void wallUploadsAndOpensPictures() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        File[] pictures = {TestSupport.onDevice(PICTURES, "w1.png"), TestSupport.onDevice(PICTURES, "w2.png"),
                TestSupport.onDevice(PICTURES, "w3.png")};
        MineInfoActivity info = profile(me);
        RecyclerView wall = info.findViewById(R.id.show);
        // btn3 takes three pictures in one pick, then btn2 takes a video; the wall lists them
        // together, 3 + 1 = 4 items.
        click(info.findViewById(R.id.btn3));
        TestSupport.pick(info, pictures);
        waitUntil("three pictures", () -> wall.getAdapter().getItemCount() == 3 && wall.getChildCount() > 0);
        click(info.findViewById(R.id.btn2));
        TestSupport.pick(info, TestSupport.onDevice(Environment.DIRECTORY_MOVIES, "wall.mp4"));
        waitUntil("the video", () -> wall.getAdapter().getItemCount() == 4);
        assertEquals(3, detail(me).getAsJsonArray("pictures").size());
        assertEquals(1, detail(me).getAsJsonArray("videos").size());
        // Tapping the image in row 1 must start BigImagePagerActivity; open fails if another
        // screen was started.
        click(laidOutChild(wall, 1).findViewById(R.id.image1));
        open(info, BigImagePagerActivity.class);
    }

    @Test
    public void showcaseUploadsAndDeletes() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        File a = TestSupport.onDevice(PICTURES, "z1.png"), b = TestSupport.onDevice(PICTURES, "z2.png");
        MineInfoActivity info = profile(me);
        click(info.findViewById(R.id.bianji));
        EditUserInfoActivity edit = open(info, EditUserInfoActivity.class);
        click(edit.findViewById(R.id.zhanshi));
        ZhanShiActivity wall = open(edit, ZhanShiActivity.class);
        RecyclerView photos = wall.findViewById(R.id.photo_recycler);
        RecyclerView videos = wall.findViewById(R.id.video_recycler);
        // The picture and video upload buttons have ids that differ only in the case of their
        // first letter.
        click(wall.findViewById(R.id.shangchuan));
        TestSupport.pick(wall, a, b);
        waitUntil("two pictures", () -> photos.getAdapter().getItemCount() == 2);
        click(wall.findViewById(R.id.Shangchuan));
        TestSupport.pick(wall, TestSupport.onDevice(Environment.DIRECTORY_MOVIES, "z.mp4"));
        waitUntil("the video", () -> videos.getAdapter().getItemCount() == 1);
        // bianji turns on edit mode, in which rows show check boxes; shanchu deletes the checked
        // rows.
        click(wall.findViewById(R.id.bianji));
        click(laidOutChild(photos, 0).findViewById(R.id.cb_check));
        click(wall.findViewById(R.id.shanchu));
        waitUntil("the deletion", () -> photos.getAdapter().getItemCount() == 1);
        assertEquals(1, detail(me).getAsJsonArray("pictures").size());
        // The profile's wall, still open underneath, must show the one picture and one video left:
        // 2 items.
        assertEquals(2, ((RecyclerView) info.findViewById(R.id.show)).getAdapter().getItemCount());
    }

    @Test
    public void showcaseKeepsChecksWhenScrolledAndStopsItsVideoOnLeaving() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        File[] pictures = new File[9];
        for (int i = 0; i < pictures.length; i++) {
            pictures[i] = TestSupport.onDevice(PICTURES, "s" + i + ".png");
        }
        MineInfoActivity info = profile(me);
        click(info.findViewById(R.id.bianji));
        EditUserInfoActivity edit = open(info, EditUserInfoActivity.class);
        click(edit.findViewById(R.id.zhanshi));
        // Kept as a controller, so the screen can be paused, stopped and destroyed at the end.
        ActivityController<ZhanShiActivity> screen = Robolectric.buildActivity(ZhanShiActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup();
        ZhanShiActivity wall = screen.get();
        RecyclerView photos = wall.findViewById(R.id.photo_recycler);
        RecyclerView videos = wall.findViewById(R.id.video_recycler);
        click(wall.findViewById(R.id.shangchuan));
        TestSupport.pick(wall, pictures);
        waitUntil("nine pictures", () -> photos.getAdapter().getItemCount() == 9);
        for (int n = 1; n <= 2; n++) {
            // An effectively final copy of n for the lambda below.
            int count = n;
            click(wall.findViewById(R.id.Shangchuan));
            TestSupport.pick(wall, TestSupport.onDevice(Environment.DIRECTORY_MOVIES, "s" + n + ".mp4"));
            waitUntil("video " + n, () -> videos.getAdapter().getItemCount() == count);
        }
        click(wall.findViewById(R.id.bianji));
        // Checks the first photo and the first video, then scrolls each list back by its own size
        // before deleting. Only the two checked items may go: 9 pictures to 8, 2 videos to 1.
        click(laidOutChild(photos, 0).findViewById(R.id.cb_check));
        click(laidOutChild(videos, 0).findViewById(R.id.cb_check));
        photos.scrollBy(0, -photos.getHeight());
        videos.scrollBy(-videos.getWidth(), 0);
        click(wall.findViewById(R.id.shanchu));
        // Edit mode has ended once yes_action shows 编辑 again.
        waitUntil("the deletion", () -> "编辑".equals(text(wall, R.id.yes_action)));
        assertEquals(8, detail(me).getAsJsonArray("pictures").size());
        assertEquals(1, detail(me).getAsJsonArray("videos").size());

        View video = laidOutChild(videos, 0);
        click(video.findViewById(R.id.image_video));
        // Tapping the video's image must place a playing VideoView as the first child of the
        // item's player container.
        VideoView player = (VideoView) ((ViewGroup) video.findViewById(R.id.video_item_player)).getChildAt(0);
        assertTrue(player.isPlaying());
        // Leaving the screen must stop the player.
        screen.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void unopenedScreensWork() {
        TestSupport.loggedIn(1, 1);
        SeeUserAvaActivity see = Robolectric.buildActivity(SeeUserAvaActivity.class).setup().get();
        // changge must start the image picker's grid screen, and the floating button must close
        // the screen.
        click(see.findViewById(R.id.changge));
        assertEquals(ImageGridActivity.class.getName(), shadowOf(see).getNextStartedActivity().getComponent().getClassName());
        click(see.findViewById(R.id.floatingActionButton));
        assertTrue(see.isFinishing());
        // The job editor closes after yes with the text it was given.
        EditUserJobActivity job = Robolectric.buildActivity(EditUserJobActivity.class).setup().get();
        ((EditText) job.findViewById(R.id.job_edit)).setText("教师");
        click(job.findViewById(R.id.yes_action));
        assertTrue(job.isFinishing());
    }

    @Test
    public void becomeProviderChecksAndApplies() {
        LoginResult me = TestSupport.loggedIn(1, 1);
        File idPhoto = TestSupport.onDevice(PICTURES, "idcard.png"), portrait = TestSupport.onDevice(PICTURES, "portrait.png");
        // The server's upload directory, relative to the working directory; comparing its listing
        // before and after the submit shows which files the application added.
        File uploads = new File("stubs/server/data/uploads");
        BecomeDakaActivity apply = Robolectric.buildActivity(BecomeDakaActivity.class).setup().get();
        View shenqing = apply.findViewById(R.id.shenqing);
        // The application state loads first; until then shenqing is not clickable.
        waitUntil("the state", shenqing::isClickable);
        click(shenqing);
        // The tap must show the form.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.nodeScroll).getVisibility());
        EditText id = apply.findViewById(R.id.idcrad);
        View become = apply.findViewById(R.id.become);
        // Each row gives an ID number, a real name and the toast expected. The rows fail in turn
        // on a short ID, on an ID that differs from the later accepted one only by 13 in place of
        // 03, on an empty name, and on a missing video.
        String[][] answers = {{"12345", "", "请输入正确的身份证格式！"}, {"110101199013071234", "", "请输入正确的身份证格式！"},
                {"110101199003071234", "", "用户真实姓名必填！"}, {"110101199003071234", "张三", "视频必须上传！"}};
        for (String[] answer : answers) {
            id.setText(answer[0]);
            ((EditText) apply.findViewById(R.id.login_name)).setText(answer[1]);
            click(become);
            assertEquals(answer[2], ShadowToast.getTextOfLatestToast());
        }
        // With the video and ID photo picked, the missing portrait still gets its own toast.
        click(apply.findViewById(R.id.image));
        TestSupport.pick(apply, TestSupport.onDevice(Environment.DIRECTORY_MOVIES, "me.mp4"));
        click(apply.findViewById(R.id.image1));
        TestSupport.pick(apply, idPhoto);
        click(become);
        assertEquals("身份证形象照必选！", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.xingxiang));
        TestSupport.pick(apply, portrait);
        // The ID photo is picked a second time before the submit; only one PNG is expected among
        // the new uploads.
        click(apply.findViewById(R.id.image1));
        TestSupport.pick(apply, TestSupport.onDevice(PICTURES, "idcard2.png"));
        // Listing taken before the submit; names that appear afterwards, apart from the video,
        // must have one .jpg and one .png extension once sorted.
        List<String> before = Arrays.asList(uploads.list());
        click(become);
        waitUntil("the application", apply::isFinishing);
        // The portrait comes back from the picker's crop as a JPEG; the ID photo is the PNG picked.
        assertEquals("[.jpg, .png]", Arrays.stream(uploads.list()).filter(name -> !before.contains(name) && !name.endsWith(".mp4"))
                .map(name -> name.substring(name.lastIndexOf('.'))).sorted().collect(Collectors.toList()).toString());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // A second opening must read the pending state from the server and leave the button
        // unclickable.
        BecomeDakaActivity again = Robolectric.buildActivity(BecomeDakaActivity.class).setup().get();
        waitUntil("待审核", () -> "待审核".equals(text(again, R.id.shenqing)));
        assertFalse(again.findViewById(R.id.shenqing).isClickable());
    }
}
