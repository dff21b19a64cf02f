/*
 * Help screen that lists reasons for cancelling and also offers a complaint form, a chat with
 * support, and a close button. Each of the three reason views opens ChoseOrderActivity with a
 * "type" extra, which is the code ArraysUtils looks up for that reason's text. notchoseorder opens
 * MineTouSuActivity, and tv_zx opens ChatActivity with the user id from R.string.kefu. The screen
 * has no presenter.
 */
package com.kk.sing.ui.all.mine;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.kk.chat.ChatActivity;
import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.kk.sing.util.ArraysUtils;

public class MineHelpActivity extends BaseActivityWithStatusBar {



    @OnClick(R.id.notchoseorder)
    public void goTouSu() {
        startActivity(new Intent(this, MineTouSuActivity.class));
    }


    @OnClick({R.id.yuanyin_one, R.id.yuanyin_two, R.id.yuanyin_three})
    public void select(View view) {

        switch (view.getId()) {
            case R.id.yuanyin_one:
                Intent intent = new Intent(this, ChoseOrderActivity.class);
                // The ""+ prefix turns the lookup result into a String, so "type" is always passed
                // as a String extra.
                intent.putExtra("type",""+ArraysUtils.getInstance().getuser_cancle_reason_type_arrayWithValue("临时有事"));
                startActivity(intent);
                break;

            case R.id.yuanyin_two:
                Intent intent1 = new Intent(this, ChoseOrderActivity.class);
                intent1.putExtra("type",""+ArraysUtils.getInstance().getuser_cancle_reason_type_arrayWithValue("大咖迟到/未到"));
                startActivity(intent1);
                break;
            case R.id.yuanyin_three:
                Intent intent2= new Intent(this, ChoseOrderActivity.class);
                intent2.putExtra("type",""+ArraysUtils.getInstance().getuser_cancle_reason_type_arrayWithValue("大咖与照片不符"));
                startActivity(intent2);
                break;
        }
    }

    @OnClick(R.id.help_close)
    public void fi() {
        finish();
    }

    @OnClick(R.id.tv_zx)
    public void talk() {
        // The chat partner's id comes from the kefu string resource, not from the logged-in user.
        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", getString(R.string.kefu)));
    }

    @Override
    protected void initPresenter() {

    }



    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_help;
    }


}
