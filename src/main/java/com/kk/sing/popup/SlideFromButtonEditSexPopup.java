/*
 * Shows a panel for picking a sex, with man and woman options and a confirm view. sex holds the
 * chosen code, or 200 when nothing is chosen. A tap on an option converts its label to a code
 * through ArraysUtils and recolours the two options. Confirm is refused with a toast while sex is
 * still 200. Otherwise it passes the code to YesListener and closes the panel.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonEditSexPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    TextView yesAction;
    /**
     * 200 is the "nothing selected" marker checked in onClick; the real codes come from
     * ArraysUtils.getSexWithValue.
     */
    private int sex=200;

    private TextView sex_man;
    private TextView sex_woman;
    ArraysUtils mArraysUtils;
    private YesListener listener;

    public interface YesListener{
        void yesListener(int sex);
    }
    public SlideFromButtonEditSexPopup(Activity context) {
        super(context);
        mArraysUtils=ArraysUtils.getInstance();
        bindEvent();
    }

    public SlideFromButtonEditSexPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    private void bindEvent() {
        sex_man=(TextView)popupView.findViewById(R.id.sex_man);
        sex_woman=(TextView)popupView.findViewById(R.id.sex_woman);
        sex_man.setOnClickListener(this);
        sex_woman.setOnClickListener(this);
        // yes_action is looked up through the base class's findViewById, while the options are
        // looked up on popupView.
        yesAction=(TextView)findViewById(R.id.yes_action);
        yesAction.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yes_action:
                // With no choice made, the panel stays open and only a toast is shown.
                if (sex==200){
                    ToastUtils.showWithView(getContext(),"请先选择性别");
                }else{
                    if(listener!=null){
                        listener.yesListener(sex);
                    }
                    dismiss();
                }
                break;
            case R.id.sex_man:
                // The option's own text decides the code. If the text is not the expected label,
                // the selection resets to 200 and both options turn grey.
                if (sex_man.getText().equals("男")){
                    sex=mArraysUtils.getSexWithValue("男");
                    setSex(sex);
                }else{
                    sex=200;
                    setSexNull();
                }

                break;
            case R.id.sex_woman:
                if (sex_woman.getText().equals("女")){
                    sex=mArraysUtils.getSexWithValue("女");
                    setSex(sex);
                }else{
                    sex=200;
                    setSexNull();
                }
                break;
        }
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }



    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.cancel_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.edit_user_sex, null);
        return popupView;
    }


    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 500, 300);
    }


    public void setListener(YesListener listener) {
        this.listener = listener;
    }


    /**
     * 设置性别
     * @param sex
     */
    public void setSex(int sex) {
        // The code is turned back into a label to choose which option gets the highlight colour. A
        // code that maps to neither label leaves the colours unchanged.
        if(ArraysUtils.getInstance().getSexWithKey(sex).equals("男")){
            sex_man.setTextColor(Color.parseColor("#FFBC00"));
            sex_woman.setTextColor(Color.parseColor("#808080"));

        }else if(ArraysUtils.getInstance().getSexWithKey(sex).equals("女")){
            sex_man.setTextColor(Color.parseColor("#808080"));
            sex_woman.setTextColor(Color.parseColor("#FFBC00"));
        }
    }
    /**
     * Turns both options the unselected grey, matching sex being reset to 200.
     */
    public void setSexNull(){
        sex_man.setTextColor(Color.parseColor("#808080"));
        sex_woman.setTextColor(Color.parseColor("#808080"));
    }

}
