/*
 * Lets the user pick a city from a fixed list, either from a dialog or from the device's last
 * known position, and saves it through the presenter. initPresenter loads the list and the city
 * already in the profile, and setCity is the one place that changes the pick and its label. Saving
 * shows a spinner, and each of the callbacks EditSuccess, EditError and showError dismisses it
 * again.
 */
package com.kk.sing.ui.all.setting;

import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.EditUserDataModel;
import com.kk.sing.ui.all.presenter.EditUserDataPresenter;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Edits the user's city, stored as its 1-based key in city_arr (the profile screens read it back
 * that way). Bound by EditUserCityActivity_ViewBinding.
 */
public class EditUserCityActivity extends BaseActivityWithStatusBar<EditUserDataPresenter> implements EditUserDataModel.View {
    private TextView chose_city;
    /**
     * Labels of city_arr in array order, so index i holds the city whose key is i + 1.
     */
    private String[] cities;
    /**
     * Key of the picked city, 0 until one is picked.
     */
    private int city;
    /**
     * Built once here but shown only while a save request runs.
     */
    private KProgressHUD mKProgressHUD;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_city;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new EditUserDataPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在修改");
        cities = getResources().getStringArray(R.array.city_arr);
        chose_city = (TextView) findViewById(R.id.chose_city);
        // The city already in the in-memory profile; its key follows the same 1-based scheme.
        int current = MineInfoDanLi.getInstant().getMineInfo().getData().getCity();
        // Keys outside 1..cities.length, such as 0 for an unset city, are not shown, so city stays
        // 0 and the user has to pick one before saving.
        if (current >= 1 && current <= cities.length) {
            setCity(current);
        }
    }

    @Override
    protected void configViews() {

    }

    /**
     * Keeps the field and the label in step; the label is looked up by the same 1-based key.
     */
    private void setCity(int key) {
        city = key;
        chose_city.setText(ArraysUtils.getInstance().getcity_arrWithKey(key));
    }

    @OnClick(R.id.chose_city)
    public void show() {
        new AlertDialog.Builder(this).setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is 0-based, so tapping the first row stores key 1.
                setCity(which + 1);
            }
        }).show();
    }

    /**
     * Picks the city of the last known position, if it is one of city_arr.
     */
    @OnClick(R.id.dingwei)
    public void Dingwei() {
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only enabled providers are tried, in the order returned, and a provider with no
            // cached fix is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location == null) {
                    continue;
                }
                // An empty geocoder answer makes get(0) throw, which the catch below turns into
                // the failure toast without trying further providers.
                List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                String locality = addresses.get(0).getLocality();
                for (int i = 0; i < cities.length; i++) {
                    // A locality matches when it begins with an entry, so extra text after the
                    // city name still matches; the first entry in array order wins.
                    if (locality != null && locality.startsWith(cities[i])) {
                        setCity(i + 1);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no provider yields a matching city or any step threw.
        ToastUtils.showWithView(this, "定位失败，请手动选择城市");
    }

    @OnClick({R.id.yes_action, R.id.cancel_action})
    public void userAction(View view) {
        switch (view.getId()) {
            case R.id.yes_action:
                // 0 means no city has been picked yet, so nothing is sent.
                if (city == 0) {
                    ToastUtils.showWithView(this, "请选择城市");
                    break;
                }
                mKProgressHUD.show();
                // The key goes to the server as its decimal text, for example "3".
                mPresenter.EditUserCity(GetLoginResultData.getLoginResult().getData().getUser_id(), city + "");
                break;
            case R.id.cancel_action:
                this.finish();
                break;
        }
    }

    @Override
    public void EditSuccess() {
        // The cached profile is changed only after the server has accepted the edit.
        MineInfoDanLi.getInstant().getMineInfo().getData().setCity(city);
        // Screens that show the profile refresh on this event.
        EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());
        mKProgressHUD.dismiss();
        this.finish();
    }

    @Override
    public void EditError(String message) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, message);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this, "网络有点问题请稍后重试！");
    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
