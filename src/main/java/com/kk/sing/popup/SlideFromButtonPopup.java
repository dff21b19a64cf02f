/*
 * Shows a slide-in popup for choosing a gender and reports the choice as an int code from
 * ArraysUtils. bindEvent wires the two icon buttons and the confirm button once the base class has
 * inflated the layout. Each icon click toggles the stored code between a real value and the
 * sentinel 200, and setSex or setSexNull redraws the icons and labels to match. The confirm button
 * passes the code to the YesListener and closes the popup, but only once a gender has been picked.
 */
package com.kk.sing.popup;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.sing.R;
import com.kk.sing.util.ArraysUtils;
import com.kk.sing.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class SlideFromButtonPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    private ImageView sex_man;
    private ImageView sex_woman;
    private TextView man_text;
    private TextView woman_text;
    /**
     * Holds the ArraysUtils code of the current choice; 200 marks "nothing chosen" and is the
     * value the confirm button checks for.
     */
    private int sex = 200;
    private YesListener listener;
    TextView yesAction;
    private Activity context;
    ArraysUtils mArraysUtils;
    public SlideFromButtonPopup(Activity context) {
        super(context);
        this.context=context;
        mArraysUtils=ArraysUtils.getInstance();
        bindEvent();
    }

    /**
     * Only sizes the popup to w by h; it does not run bindEvent or store the context.
     */
    public SlideFromButtonPopup(Activity context, int w, int h) {
        super(context, w, h);
    }

    private void bindEvent(){
        sex_man=(ImageView) findViewById(R.id.sex_man);
        sex_woman=(ImageView) findViewById(R.id.sex_woman);
        man_text=(TextView) findViewById(R.id.man_text);
        woman_text=(TextView) findViewById(R.id.woman_text);
        // Both icons start in their unselected images, which is the state the toggle in onClick
        // compares against.
        sex_man.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_male_unselect));
        sex_woman.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_famale_unselect));
        sex_man.setOnClickListener(this);
        sex_woman.setOnClickListener(this);
        yesAction=(TextView) findViewById(R.id.yes_action);
        yesAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.yes_action:
               // While no gender is chosen, a toast asks the user to pick one first and the popup
               // stays open.
               if (sex==200){
                   ToastUtils.showWithView(getContext(),"请先选择性别");
               }else {
                   // A missing listener is tolerated: the popup still closes, just without
                   // reporting the value.
                   if (listener!=null){
                       listener.yesListener(sex);
                   }
                   dismiss();
               }
               break;
           case R.id.sex_man:
               // The icon's current image is matched to the unselected image by constant state, so
               // a click on an unselected icon selects it, and a click on a selected one clears
               // the choice back to 200.
               if (sex_man.getDrawable().getCurrent().getConstantState().equals(getContext().getResources().getDrawable(R.mipmap.butt_male_unselect).getConstantState())){
                   sex=mArraysUtils.getSexWithValue("男");
                   setSex(sex);
               }else {
                   // Clearing also resets the other icon, since setSexNull draws both as
                   // unselected.
                   sex=200;
                   setSexNull();
               }
               break;
           case R.id.sex_woman:
               if (sex_woman.getDrawable().getCurrent().getConstantState().equals(getContext().getResources().getDrawable(R.mipmap.butt_famale_unselect).getConstantState())){
                   sex=mArraysUtils.getSexWithValue("女");
                   setSex(sex);
               }else {
                   sex=200;
                   setSexNull();
               }
               break;
       }
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides the content in from an offset of 500 to 0 over 300 ms; initExitAnimation reverses
        // these offsets.
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    public View getClickToDismissView() {
        // A click on cancel_action dismisses the popup without calling the listener.
        return popupView.findViewById(R.id.cancel_action);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sex, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.context);
    }

    public void setListener(YesListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 500, 300);
    }

    public interface YesListener {
        /**
         * Receives the ArraysUtils gender code chosen at confirmation.
         */
        void yesListener(int value);
    }

    /**
     * Maps the code back to its label through ArraysUtils; the matching icon and label get the
     * selected image and colorPrimary, and the other gets the unselected image and
     * button_back_check. A code matching neither label leaves the views unchanged.
     */
    public void setSex(int sex){
        if (ArraysUtils.getInstance().getSexWithKey(sex).equals("男")){
            sex_man.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_male_select));
            sex_woman.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_famale_unselect));
            man_text.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            woman_text.setTextColor(ContextCompat.getColor(context,R.color.button_back_check));
        }else if (ArraysUtils.getInstance().getSexWithKey(sex).equals("女")){
            sex_man.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_male_unselect));
            sex_woman.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_famale_select));
            man_text.setTextColor(ContextCompat.getColor(context,R.color.button_back_check));
            woman_text.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
        }
    }

    /**
     * Draws both icons unselected and both labels in button_back_check, matching the sentinel
     * state.
     */
    public void setSexNull(){
            man_text.setTextColor(ContextCompat.getColor(context,R.color.button_back_check));
            woman_text.setTextColor(ContextCompat.getColor(context,R.color.button_back_check));
            sex_man.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_male_unselect));
            sex_woman.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.butt_famale_unselect));
    }
}
