/*
 * Screen for editing the user's weight. The field is prefilled from the profile held by
 * MineInfoDanLi. On confirm, it parses a whole number and sends it through EditUserDataPresenter
 * with the logged-in user id. On success, it stores the new weight in the shared profile, posts
 * that profile on EventBus, and closes. The progress HUD is shown just before the request and
 * dismissed in each of EditSuccess, EditError and showError.
 */
package com.kk.sing.ui.all.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.MineInfo;
import com.kk.sing.ui.all.beans.MineInfoDanLi;
import com.kk.sing.ui.all.model.EditUserDataModel;
import com.kk.sing.ui.all.presenter.EditUserDataPresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;
import com.optimus.edittextfield.EditTextField;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserWeightActivity extends BaseActivityWithStatusBar<EditUserDataPresenter> implements EditUserDataModel.View {

    @OnClick({R.id.yes_action, R.id.cancel_action})
    public void userAction(View view) {
        switch (view.getId()) {
            case R.id.yes_action:
                // The field must hold a whole number: empty or non-numeric text, for example
                // "60.5", gets a toast and no request.
                int value;
                try {
                    value = Integer.parseInt(weight_edit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showWithView(this, "请输入正确的体重！");
                    break;
                }
                // The HUD appears only after parsing succeeds, so invalid input never leaves a
                // spinner on screen.
                mKProgressHUD.show();
                // The logged-in user id comes from the stored login result, which must already be
                // present when the button is tapped.
                mPresenter.EditUserWeight(GetLoginResultData.getLoginResult().getData().getUser_id(), value);

                break;
            case R.id.cancel_action:
                this.finish();
                break;
        }
    }

    @BindView(R.id.weight_edit)
    EditTextField weight_edit;
    private KProgressHUD mKProgressHUD;

    /**
     * The method reads weight_edit, so the view binding must have completed before it runs.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new EditUserDataPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在修改");
        // EventBus requires at least one @Subscribe method on a registered object, which
        // onMessageEvent supplies.
        EventBus.getDefault().register(this);
        // "" + turns the int into text, so a stored weight of 60 shows as "60". The cursor is then
        // moved to the end of that text.
        weight_edit.setText("" + MineInfoDanLi.getInstant().getMineInfo().getData().getWeight());
        weight_edit.setSelection(weight_edit.getText().length());
    }

    @Override
    protected void configViews() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineInfo messageEvent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_weight;
    }

    @Override
    public void EditSuccess() {

        // The field text is parsed again instead of reusing the value sent with the request.
        MineInfoDanLi.getInstant().getMineInfo().getData().setWeight(Integer.parseInt(weight_edit.getText().toString()));
        // Subscribers receive the shared MineInfo object itself, now holding the new weight.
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
        // Called for transport failures. Server refusals go to EditError with the server's message
        // instead.
        ToastUtils.showWithView(this, "网络有点问题请稍后重试！");
    }

    @Override
    public void complete() {

    }
}
