/*
 * Screen for editing the user's nickname. The field is prefilled from the shared profile, and the
 * trimmed length is checked before a request goes out through EditUserDataPresenter. On success,
 * the new name is written both into the MineInfoDanLi profile and into the stored login result.
 * Two EventBus events are then posted: the updated MineInfo and a fresh EditImageSuccess. This
 * activity registers on EventBus in initPresenter and unregisters in onDestroy, which also
 * detaches the presenter.
 */
package com.kk.sing.ui.all.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.beans.EditImageSuccess;
import com.kk.sing.ui.all.beans.LoginResult;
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

public class EditUserNickname extends BaseActivityWithStatusBar<EditUserDataPresenter> implements EditUserDataModel.View {

    @OnClick({R.id.yes_action, R.id.cancel_action})
    public void userAction(View view) {
        switch (view.getId()) {
            case R.id.yes_action:
                // Bounds are checked on the trimmed text and are inclusive at both ends, 3 to 10.
                // For example, " ab " trims to 2 and is rejected, while "abc" is accepted. Length
                // counts UTF-16 chars.
                if (nickname_edit.getText().toString().trim().length()<3){
                    ToastUtils.showWithView(this,"用户名最少三位！");
                }else if (nickname_edit.getText().toString().trim().length()>10){
                    ToastUtils.showWithView(this,"用户名最多十位！");
                }else {
                    mKProgressHUD.show();
                    // The value sent is the trimmed text, the same form EditSuccess stores later.
                    mPresenter.EditUserName(GetLoginResultData.getLoginResult().getData().getUser_id(), nickname_edit.getText().toString().trim());
                }
                break;
            case R.id.cancel_action:
                this.finish();
                break;
        }
    }

    @BindView(R.id.nickname_edit)
    EditTextField nickname_edit;
    private KProgressHUD mKProgressHUD;

    @Override
    protected void initPresenter() {
        // setData runs first, so the text is in place before the cursor is moved to its end below.
        setData();
        mPresenter = new EditUserDataPresenter();
        mPresenter.attachView(this);
        mKProgressHUD = KProgressUtils.setKprogress(this, "正在修改");
        // An EventBus registration requires at least one @Subscribe method, which onMessageEvent
        // provides.
        EventBus.getDefault().register(this);
        nickname_edit.setSelection(nickname_edit.getText().length());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MineInfo messageEvent) {
    }

    private void setData() {
        nickname_edit.setText(MineInfoDanLi.getInstant().getMineInfo().getData().getNickname());
    }


    @Override
    protected void onDestroy() {
        // Detaching and unregistering here pair with attachView and register in initPresenter.
        super.onDestroy();
        mPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_nickname;
    }

    @Override
    public void EditSuccess() {
        // The trimmed field text is read again here, rather than stored when the request was sent.
        MineInfoDanLi.getInstant().getMineInfo().getData().setNickname(nickname_edit.getText().toString().trim());
        EventBus.getDefault().post(MineInfoDanLi.getInstant().getMineInfo());
        // The login result is fetched, changed, and passed back to updateLoginResult, so holders
        // of that data see the new nickname.
        LoginResult loginResult = GetLoginResultData.getLoginResult();
        loginResult.getData().setNickname(nickname_edit.getText().toString().trim());
        GetLoginResultData.updateLoginResult(loginResult);
        // A second event type is posted alongside MineInfo, so subscribers to EditImageSuccess are
        // also notified of this change.
        EventBus.getDefault().post(new EditImageSuccess());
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
}
