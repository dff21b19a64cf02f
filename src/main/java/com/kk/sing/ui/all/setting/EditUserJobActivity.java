/*
 * Shows a job text field with the cursor at the end of its text. Confirm and cancel both just
 * close the screen; no presenter is created and nothing is sent or saved.
 */
package com.kk.sing.ui.all.setting;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kk.sing.R;
import com.kk.sing.base.BaseActivityWithStatusBar;
import com.optimus.edittextfield.EditTextField;

public class EditUserJobActivity extends BaseActivityWithStatusBar {

    @OnClick({R.id.yes_action, R.id.cancel_action})
    public void userAction(View view) {
        switch (view.getId()) {
            case R.id.yes_action:
                this.finish();
                break;
            case R.id.cancel_action:
                this.finish();
                break;
        }
    }

    @BindView(R.id.job_edit)
    EditTextField job_edit;

    @Override
    protected void initPresenter() {
        // job_edit must already be bound when this runs. Only the cursor is moved; the text is
        // left as the layout provides it.
        job_edit.setSelection(job_edit.getText().length());
    }

    @Override
    protected void configViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_user_job;
    }


}
