/*
 * Finishes a sign-up: the user types a name and picks one of two sexes and one of two user types,
 * then the done button validates these and hands them to WanShanPresenter along with the phone and
 * password taken from the launching intent. Each choice is a toggle whose current state is read
 * back from the displayed drawable, and its code is kept in sex or who, with 200 meaning nothing
 * chosen. The presenter answers through the View callbacks. Those callbacks dismiss the progress
 * HUD shown on submit, or, on success, post a RegisterSuccessEvent on EventBus and close the
 * screen.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.allUrl.YongHuXuzhi;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.WanShanModel;
import com.kk.sing.ui.all.presenter.WanShanPresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;
import com.optimus.edittextfield.EditTextField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Last registration step. It collects a user name, a sex and a user type, then passes them to
 * the presenter together with the phone and password from the launching intent.
 */
public class WnaShanActivity extends BaseActivityWithStatusBar<WanShanPresenter> implements WanShanModel.View {

    /**
     * Tag for the Log calls in this class and its inner TextWatcher.
     */
    private final String TAG = getClass().getSimpleName();


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.login_name)
    EditTextField mLoginName;
    @BindView(R.id.man)
    ImageView mMan;
    @BindView(R.id.image1)
    ImageView mImage1;
    @BindView(R.id.gong_text)
    TextView mGongText;
    @BindView(R.id.gong)
    RelativeLayout mGong;
    @BindView(R.id.woman)
    ImageView mWoman;
    @BindView(R.id.image2)
    ImageView mImage2;
    @BindView(R.id.shou_text)
    TextView mShouText;
    @BindView(R.id.shou)
    RelativeLayout mShou;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.done)
    Button mDone;
    @BindView(R.id.user_protocol)
    TextView userProtocol;
    /**
     * Built in initPresenter, shown when a valid form is submitted, and dismissed by
     * registerError, showError and complete.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * 200 is the "not chosen" marker for both sex and who: the done handler refuses to submit
     * while either is still 200, and each toggle handler writes 200 back when it clears its
     * choice.
     */
    private int sex = 200;
    private int who = 200;
    /**
     * Overwritten in configViews from the intent extras "phone" and "password"; getStringExtra
     * returns null for a missing extra, so these can be null by submit time.
     */
    private String tel = "";
    private String password = "";
    /**
     * Singleton fetched in initPresenter; the four toggle handlers use it to turn a Chinese label
     * into the code stored in sex or who.
     */
    ArraysUtils mArraysUtils;


    /**
     * Toggles the male choice. If the male image currently shows the unselected drawable, male
     * becomes selected and female is cleared; otherwise both are cleared and sex returns to 200.
     */
    @OnClick(R.id.man)
    public void ChangeSex() {
        // Selection state lives only in the image, so it is found by comparing the shown
        // drawable's ConstantState with that of the unselected resource, which is equal when the
        // same resource is displayed.
        boolean changeMan = mMan.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.butt_male_unsel).getConstantState());
        if (changeMan) {
            mMan.setImageDrawable(getResources().getDrawable(R.mipmap.butt_male_sel));
            mWoman.setImageDrawable(getResources().getDrawable(R.mipmap.butt_famale_unsel));
            sex = mArraysUtils.getSexWithValue("男");
        } else {
            mMan.setImageDrawable(getResources().getDrawable(R.mipmap.butt_male_unsel));
            mWoman.setImageDrawable(getResources().getDrawable(R.mipmap.butt_famale_unsel));
            sex = 200;
        }
    }

    /**
     * Mirror of ChangeSex for the female image; tapping female while male is selected moves the
     * selection rather than clearing it, because only female's own image decides the branch.
     */
    @OnClick(R.id.woman)
    public void ChangeSex1() {
        boolean changeMan = mWoman.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.butt_famale_unsel).getConstantState());
        if (changeMan) {
            mMan.setImageDrawable(getResources().getDrawable(R.mipmap.butt_male_unsel));
            mWoman.setImageDrawable(getResources().getDrawable(R.mipmap.butt_famale_sel));
            sex = mArraysUtils.getSexWithValue("女");
        } else {
            mMan.setImageDrawable(getResources().getDrawable(R.mipmap.butt_male_unsel));
            mWoman.setImageDrawable(getResources().getDrawable(R.mipmap.butt_famale_unsel));
            sex = 200;
        }
    }


    /**
     * Toggles the first user type (image1 / gong_text) the same way. The active label turns
     * #68BCB9 and the other #C4C3C3, and clearing greys both and sets who back to 200.
     */
    @OnClick(R.id.gong)
    public void ChangeYaoQing() {
        boolean changeMan = mImage1.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.butt_gong_unsel).getConstantState());
        if (changeMan) {
            mImage1.setImageDrawable(getResources().getDrawable(R.mipmap.butt_gong_sel));
            mImage2.setImageDrawable(getResources().getDrawable(R.mipmap.butt_shou_unsel));
            mGongText.setTextColor(Color.parseColor("#68BCB9"));
            mShouText.setTextColor(Color.parseColor("#C4C3C3"));
            who = mArraysUtils.getUserTypeWithValue("普通用户");
        } else {
            mImage1.setImageDrawable(getResources().getDrawable(R.mipmap.butt_gong_unsel));
            mImage2.setImageDrawable(getResources().getDrawable(R.mipmap.butt_shou_unsel));
            mGongText.setTextColor(Color.parseColor("#C4C3C3"));
            mShouText.setTextColor(Color.parseColor("#C4C3C3"));
            who = 200;
        }
    }

    /**
     * Mirror of ChangeYaoQing for the second user type (image2 / shou_text).
     */
    @OnClick(R.id.shou)
    public void ChangeYaoQing1() {
        boolean changeMan = mImage2.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.mipmap.butt_shou_unsel).getConstantState());
        if (changeMan) {
            mImage1.setImageDrawable(getResources().getDrawable(R.mipmap.butt_gong_unsel));
            mImage2.setImageDrawable(getResources().getDrawable(R.mipmap.butt_shou_sel));
            mGongText.setTextColor(Color.parseColor("#C4C3C3"));
            mShouText.setTextColor(Color.parseColor("#68BCB9"));
            who = mArraysUtils.getUserTypeWithValue("服务者");
        } else {
            mImage1.setImageDrawable(getResources().getDrawable(R.mipmap.butt_gong_unsel));
            mImage2.setImageDrawable(getResources().getDrawable(R.mipmap.butt_shou_unsel));
            mGongText.setTextColor(Color.parseColor("#C4C3C3"));
            mShouText.setTextColor(Color.parseColor("#C4C3C3"));
            who = 200;
        }
    }

    /**
     * Opens YongHuXuzhi with the int 4 under the key "toolbar".
     */
    @OnClick(R.id.user_protocol)
    public void goProtocol() {
        Intent intent = new Intent(this, YongHuXuzhi.class);
        intent.putExtra("toolbar", 4);
        startActivity(intent);
    }

    /**
     * Registers this activity on EventBus, to be balanced by the unregister in onDestroy, and
     * prepares the HUD and the ArraysUtils instance that later handlers read.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new WanShanPresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在注册");
        mArraysUtils = ArraysUtils.getInstance();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.RegisterSuccessEvent mRegisterSuccessEvent) {

    }


    /**
     * Setting all four images to their unselected drawables first gives the ConstantState checks
     * in the toggle handlers a known starting state.
     */
    @Override
    protected void configViews() {
        mMan.setImageDrawable(getResources().getDrawable(R.mipmap.butt_male_unsel));
        mWoman.setImageDrawable(getResources().getDrawable(R.mipmap.butt_famale_unsel));
        mImage1.setImageDrawable(getResources().getDrawable(R.mipmap.butt_gong_unsel));
        mImage2.setImageDrawable(getResources().getDrawable(R.mipmap.butt_shou_unsel));
        tel = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        Log.e(TAG, "" + tel);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failing one shows a toast. Both the
                // empty test and the minimum of 3 use the trimmed text that is sent.
                if (TextUtils.isEmpty(mLoginName.getText().toString().trim())) {
                    ToastUtils.showWithView(WnaShanActivity.this, "用户名不可以为空");
                } else if (mLoginName.getText().toString().trim().length() < 3) {
                    ToastUtils.showWithView(WnaShanActivity.this, "用户名过短");
                } else if (sex == 200) {
                    ToastUtils.showWithView(WnaShanActivity.this, "请选择你是帅哥还是美女");
                } else if (who == 200) {
                    ToastUtils.showWithView(WnaShanActivity.this, "请选择你是邀请方还是受邀方");
                } else {
                    // The HUD stays up until the presenter calls registerError, showError or
                    // complete.
                    mKProgressHUD.show();
                    Log.e("sex", sex + "" + who);
                    mPresenter.register(who, mLoginName.getText().toString().trim(), tel, password, sex);
                }
            }
        });
        // Only restyles the done button and warns about length; submission is still gated by the
        // checks in the click handler above.
        mLoginName.addTextChangedListener(new UserNameEditChangedListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_next;
    }

    @Override
    public void registerError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

    /**
     * Success path: the tel and password held since configViews travel in the event, so a
     * subscriber can fill in the login, and then this screen finishes.
     */
    @Override
    public void gotoLogin() {
        Event.RegisterSuccessEvent mRegisterSuccessEvent = new Event.RegisterSuccessEvent();
        mRegisterSuccessEvent.tel = tel;
        mRegisterSuccessEvent.password = password;
        EventBus.getDefault().post(mRegisterSuccessEvent);
        this.finish();
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络异常");
    }


    @Override
    public void complete() {
        mKProgressHUD.dismiss();
    }

    /**
     * Detaches the presenter so late results do not reach a destroyed view, and unregisters the
     * EventBus subscription made in initPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the done button a visual cue from the name's length: above 3 characters its background
     * turns #212121, otherwise #C4C3C3. Above charMaxNum (10) it shows a toast but does not cut
     * the text. For example, 4 characters give the dark background, and 11 give both the dark
     * background and the toast.
     */
    class UserNameEditChangedListener implements TextWatcher {

        private CharSequence temp;
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i(TAG, "输入文本之前的状态");
            // Keeps the CharSequence passed before the edit; afterTextChanged measures this, not
            // its own argument.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            if (temp.length() > 3) {
                mDone.setBackgroundColor(Color.parseColor("#212121"));
                // The button is already clickable because setOnClickListener makes it so, and the
                // grey branch never disables it, so a 3-character name looks inactive yet passes
                // the click checks.
                mDone.setClickable(true);
            } else {
                mDone.setBackgroundColor(Color.parseColor("#C4C3C3"));
            }
            if (temp.length() > charMaxNum) {
                ToastUtils.showWithView(WnaShanActivity.this, "用户名最多10位");
            }

        }
    }
}
