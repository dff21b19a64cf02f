/*
 * Lets the user rate an order with a star bar and a text comment, and sends both to
 * EvalutePresenter for the order_sn passed in the intent. The rating listener keeps fraction up to
 * date, and the come view submits the user id, order_sn, fraction and trimmed text while a HUD
 * shows. On success it posts EvaluateSuccess on EventBus, shows a toast and finishes. On failure
 * it only dismisses the HUD and shows a toast, so the user can resubmit.
 */
package com.kk.sing.ui.all.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.ui.all.beans.Event;
import com.kk.sing.ui.all.model.EvaluteModer;
import com.kk.sing.ui.all.presenter.EvalutePresenter;
import com.kk.sing.util.GetLoginResultData;
import com.kk.sing.util.KProgressUtils;
import com.kk.sing.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class EvaluteActivity extends BaseActivityWithStatusBar implements EvaluteModer.View{

    private static final String TAG = "EvaluteActivity";
    private EvalutePresenter mPresenter;
    private String order_sn;
    /**
     * Stays 0 until the rating bar changes, so submitting without touching the stars sends a score
     * of 0.
     */
    private int fraction =0;
    private KProgressHUD mKProgressHUD;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.editText)
    EditText editText;


    @OnClick({R.id.toolbar,R.id.come})
    public void Click(View view){
        switch (view.getId()){
            case R.id.toolbar:
                finish();
                break;
            case R.id.come:
                    mKProgressHUD.show();
                    mPresenter.Evalute(GetLoginResultData.getLoginResult().getData().getUser_id(),
                            order_sn,fraction,editText.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void initPresenter() {
        mKProgressHUD = KProgressUtils.setKprogress(this,"正在加载！");
        mPresenter = new EvalutePresenter();
        mPresenter.attachView(this);
        // Read once at startup; it is null if the starting intent carried no order_sn extra.
        order_sn = getIntent().getStringExtra("order_sn");
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                  // The cast truncates, so a rating of 3.5 stars is sent as 3.
                  fraction = (int) rating ;
            }
        });
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.evaluate_activity;
    }

    @Override
    public void evaluteSuccess(String msg) {

        // Posted before finish so listeners such as the order list can reload with the new
        // evaluation.
        EventBus.getDefault().post(new Event.EvaluateSuccess());
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,msg);
        finish();
    }

    @Override
    public void evaluteError(String msg) {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,msg);
    }

    @Override
    public void showError() {
        mKProgressHUD.dismiss();
        ToastUtils.showWithView(this,"网络异常，请稍后重试！");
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
