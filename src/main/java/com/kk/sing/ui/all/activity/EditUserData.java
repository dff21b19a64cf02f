/*
 * Shows the logged-in user's profile and lets each field be edited. Sex, job and birth date are
 * edited in place through popups and a date picker, and the birth date yields both age and star
 * sign; nickname, height, weight and city open separate screens. Profile data comes from the
 * shared MineInfoDanLi holder when it is set, otherwise from GetUserDetail, whose SelectSuccess
 * stores the result back in that holder. Each in-place edit remembers the requested value in job,
 * sex1, age or star. EditSuccess writes the nonzero ones into the holder and posts that MineInfo
 * on EventBus, and this activity's own subscriber redraws the labels; the error callbacks reset
 * the pending values to 0.
 */
package com.kk.sing.ui.all.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.popup.PopJob;
import com.kk.sing.popup.SlideFromButtonEditSexPopup;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.MineInfoModel;
import com.kk.sing.ui.all.presenter.MineInfoPresenter;
import com.kk.sing.ui.all.setting.EditUserCityActivity;
import com.kk.sing.ui.all.setting.EditUserHeightActivity;
import com.kk.sing.ui.all.setting.EditUserNickname;
import com.kk.sing.ui.all.setting.EditUserWeightActivity;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserData extends BaseActivityWithStatusBar<MineInfoPresenter> implements MineInfoModel.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Null until loaded from the holder or the server. UserOnclick and setData both depend on it.
     */
    private MineInfo mineInfo = null;
    private KProgressHUD mKProgressHUD;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.sex_name)
    TextView sex_name;
    @BindView(R.id.age_name)
    TextView age_name;
    @BindView(R.id.start_name)
    TextView start_name;
    @BindView(R.id.height_name)
    TextView height_name;
    @BindView(R.id.weight_name)
    TextView weight_name;
    @BindView(R.id.job_name)
    TextView job_name;
    @BindView(R.id.city_name)
    TextView city_name;
    private ArraysUtils arraysUtils;
    private TimePickerView timePickerView;
    /**
     * job, sex1, age and star are pending edit values, where 0 means untouched. EditSuccess copies
     * only the nonzero ones into the shared profile, and the error callbacks set them back to 0.
     */
    private int job = 0;
    private SlideFromButtonEditSexPopup popup;
    private int sex1 = 0;
    private int age = 0;
    private int star = 0;
    private PopJob popJob;

    /**
     * Rows that read or edit mineInfo refuse to act until it is loaded.
     */
    @OnClick({R.id.nickname, R.id.sex, R.id.nianling, R.id.height, R.id.weight, R.id.xingzuo, R.id.city, R.id.job})
    public void UserOnclick(View view) {
        switch (view.getId()) {
            case R.id.nickname:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                startActivity(new Intent(EditUserData.this, EditUserNickname.class));
                break;
            case R.id.sex:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                // Preselects the current sex in the popup before it is shown.
                popup.setSex(mineInfo.getData().getSex());
                popup.showPopupWindow();
                break;
            case R.id.nianling:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                timePickerView.show();
                break;
            case R.id.height:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                startActivity(new Intent(EditUserData.this, EditUserHeightActivity.class));
                break;
            case R.id.weight:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                startActivity(new Intent(EditUserData.this, EditUserWeightActivity.class));
                break;
            case R.id.xingzuo:

                break;
            case R.id.city:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                startActivity(new Intent(EditUserData.this, EditUserCityActivity.class));
                break;
            case R.id.job:
                if (mineInfo == null) {
                    ToastUtils.showWithView(EditUserData.this, "数据没有加载完成,请重新加载！");
                    break;
                }
                popJob.showPopupWindow();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MineInfoPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在加载！");
        EventBus.getDefault().register(this);
        try {
            // Any exception in this block falls back to loading from the server with the HUD
            // shown. That includes the NullPointerException from mineInfo.toString() when the
            // holder returns null, and one thrown inside setData.
            mineInfo = MineInfoDanLi.getInstant().getMineInfo();
            Log.e("EditUser", mineInfo.toString());
            setData();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            mKProgressHUD.show();

            mPresenter.GetUserDetail(GetLoginResultData.getLoginResult().getData().getUser_id());
        }
        // The job popup hands back a display string. getJobWithValue turns it into the numeric job
        // code, which is both remembered and sent.
        popJob = new PopJob(EditUserData.this, new PopJob.Listener() {
            @Override
            public void listener(String user_job) {
                mKProgressHUD.show();
                job = ArraysUtils.getInstance().getJobWithValue(user_job);
                mPresenter.EditUserJob(GetLoginResultData.getLoginResult().getData().getUser_id(), ArraysUtils.getInstance().getJobWithValue(user_job));
                popJob.dismiss();
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineInfo data) {
        mineInfo = data;
        setData();
    }

    @Override
    protected void configViews() {
        arraysUtils = ArraysUtils.getInstance();
        popup = new SlideFromButtonEditSexPopup(EditUserData.this);
        // sex1 is recorded only after the request is sent. EditSuccess later copies it into the
        // shared profile if it is nonzero.
        popup.setListener(new SlideFromButtonEditSexPopup.YesListener() {
            @Override
            public void yesListener(int sex) {
                mKProgressHUD.show();
                mPresenter.EditUserSex(GetLoginResultData.getLoginResult().getData().getUser_id(), sex);
                sex1 = sex;
                popup.dismiss();
            }
        });

        // The end time is set to now, so the picker offers no future dates.
        timePickerView = new TimePickerView(new TimePickerView.Builder(EditUserData.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                Calendar selectedDate = Calendar.getInstance();
                Calendar nowDate = Calendar.getInstance();
                selectedDate.setTime(date);
                int year = selectedDate.get(Calendar.YEAR);
                int nowYear = nowDate.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so adding 1 hands getStarSeat a month in 1..12.
                int mouth = selectedDate.get(Calendar.MONTH) + 1;
                int day = selectedDate.get(Calendar.DAY_OF_MONTH);
                // Age is the difference of the calendar years only; the month and day of the
                // chosen date do not change it.
                age = nowYear - year;
                // The sign name from getStarSeat is turned into the numeric code that is sent and
                // stored.
                star = ArraysUtils.getInstance().getUserStartWithValue(getStarSeat(mouth, day));
                // Both requests below share the one HUD shown here, and both read the user id from
                // the stored login result.
                mKProgressHUD.show();
                mPresenter.EditUserAge(GetLoginResultData.getLoginResult().getData().getUser_id(), age);
                mPresenter.EditUserStar(GetLoginResultData.getLoginResult().getData().getUser_id(), star);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setDividerColor(Color.BLACK).setEndTime(Calendar.getInstance()));

        // The picker opens on today.
        timePickerView.setDate(Calendar.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_infomation;
    }

    /**
     * Requires mineInfo and its data to be non-null. Non-positive height, weight and job show
     * "未设置", star_sign counts only within 1..12, and city only as a key of city_arr.
     */
    private void setData() {
        user_name.setText(mineInfo.getData().getNickname());
        sex_name.setText(ArraysUtils.getInstance().getSexWithKey(mineInfo.getData().getSex()));
        // Age is shown as stored, and has no unset case like the fields below.
        age_name.setText(mineInfo.getData().getAge() + "");
        if (mineInfo.getData().getHeight() <= 0) {
            height_name.setText("未设置");
        } else {
            height_name.setText(mineInfo.getData().getHeight() + "cm");
        }

        if (mineInfo.getData().getWeight() <= 0) {
            weight_name.setText("未设置");
        } else {
            weight_name.setText(mineInfo.getData().getWeight() + "kg");
        }

        if (mineInfo.getData().getStar_sign() <= 0 || mineInfo.getData().getStar_sign() > 12) {
            start_name.setText("未设置");
        } else {
            start_name.setText(ArraysUtils.getInstance().getUserStartWithKey(mineInfo.getData().getStar_sign()));
        }

        if (mineInfo.getData().getJob() <= 0) {
            job_name.setText("未设置");
        } else {
            job_name.setText(ArraysUtils.getInstance().getJobWithKey(mineInfo.getData().getJob()));
        }
        String city = ArraysUtils.getInstance().getcity_arrWithKey(mineInfo.getData().getCity());
        city_name.setText(city == null ? "未设置" : city);
    }

    /**
     * Checks each sign's month-and-day range in turn, with the month counted from 1. For example,
     * month 4 and day 20 fail the first test, which needs day 19 or less in month 4, and match the
     * second. Any pair that matches no range falls through to the last branch: the span from month
     * 2, day 19 to month 3, day 20, and also input out of range such as month 13.
     */
    public static String getStarSeat(int month, int day) {
        String starSeat;
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            starSeat = "白羊座";
        } else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            starSeat = "金牛座";
        } else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            starSeat = "双子座";
        } else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            starSeat = "巨蟹座";
        } else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            starSeat = "狮子座";
        } else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            starSeat = "处女座";
        } else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            starSeat = "天秤座";
        } else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {
            starSeat = "天蝎座";
        } else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {
            starSeat = "射手座";
        } else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            starSeat = "摩羯座";
        } else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            starSeat = "水瓶座";
        } else {
            starSeat = "双鱼座";
        }
        return starSeat;
    }

    @Override
    public void SelectSuccess(MineInfo bean) {
        mKProgressHUD.dismiss();
        // Replaces mineInfo with the server copy, and shares it for EditSuccess and the edit screens.
        mineInfo = bean;
        MineInfoDanLi.getInstant().setMineInfo(bean);
        setData();

    }

    @Override
    public void SelectError(String error) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(EditUserData.this, error);
        // A failed load also clears any pending edits, so a later EditSuccess writes nothing from
        // them.
        job = 0;
        age = 0;
        star = 0;
        sex1 = 0;
    }

    @Override
    public void EditSuccess() {
        // Only values this screen changed are written, with 0 marking an untouched one. They are
        // not reset on success, so a later EditSuccess writes them again.
        if (age != 0) {
            MineInfoDanLi.getInstant().getMineInfo().getData().setAge(age);
        }
        if (star != 0) {
            MineInfoDanLi.getInstant().getMineInfo().getData().setStar_sign(star);
        }
        if (sex1 != 0) {
            MineInfoDanLi.getInstant().getMineInfo().getData().setSex(sex1);
        }
        if (job != 0) {
            MineInfoDanLi.getInstant().getMineInfo().getData().setJob(job);
        }
        // The shared MineInfo is posted after the updates, so onMessageEvent above redraws from
        // the updated object.
        EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());
        mKProgressHUD.dismiss();
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(EditUserData.this, "网络不好，请稍后重试！");

        job = 0;
        age = 0;
        star = 0;
        sex1 = 0;
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister matches the register in initPresenter, and detachView releases the
        // presenter's reference to this view.
        EventBus.getDefault().unregister(this);
        mPresenter.detachView();
    }
}
