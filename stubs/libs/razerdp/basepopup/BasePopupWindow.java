// Stand-in for BasePopup 1.x (razerdp.basepopup): a full-screen popup over the activity. The
// constructor builds the subclass's view (onCreatePopupView) before the subclass constructor body
// runs; showing plays the show animation on the view from initAnimaView, and dismissing plays the
// exit animation (if any) before the window closes.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Activity mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private final Animation mShowAnimation;
    private final Animation mExitAnimation;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissAction = new Runnable() {
        @Override
        public void run() {
            mPopupWindow.dismiss();
        }
    };

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int w, int h) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        // Focusable with a background, so the soft keyboard reaches its fields and Back closes it.
        mPopupWindow = new PopupWindow(mPopupView, w, h, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public void showPopupWindow() {
        mHandler.removeCallbacks(mDismissAction);
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /** Closes the popup; with an exit animation the window closes once the animation has run. */
    public void dismiss() {
        if (!mPopupWindow.isShowing()) {
            return;
        }
        if (mAnimaView != null && mExitAnimation != null) {
            mExitAnimation.setFillAfter(true);
            mAnimaView.startAnimation(mExitAnimation);
            mHandler.postDelayed(mDismissAction, mExitAnimation.computeDurationHint());
        } else {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Vertical move of the animated view from start to end (pixels) over duration ms. */
    protected Animation getTranslateAnimation(int start, int end, int duration) {
        Animation animation = new TranslateAnimation(0, 0, start, end);
        animation.setDuration(duration);
        return animation;
    }

    protected Animation getDefaultAlphaAnimation() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        return animation;
    }
}
