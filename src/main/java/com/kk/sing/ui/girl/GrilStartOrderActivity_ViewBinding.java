/*
 * Binds the views of an inflated order layout to the target activity's fields and routes taps on
 * twelve of them to the activity. The constructor looks each view up in source by id, stores
 * fifteen of them on target, and gives each clickable one a debouncing listener that calls
 * target.Click(View). The message view calls Click and then goMessage. Every clickable view is
 * also kept in a private field so unbind can detach its listener; unbind nulls the target fields,
 * clears those listeners and drops target, and a second call throws.
 */
package com.kk.sing.ui.girl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class GrilStartOrderActivity_ViewBinding<T extends GrilStartOrderActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, where a null target marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that was given a click listener; they exist only so
   * unbind can remove that listener.
   */
  private View view2131493112;

  private View view2131493285;

  private View view2131493114;

  private View view2131493163;

  private View view2131493160;

  private View view2131493451;

  private View view2131493161;

  private View view2131493250;

  private View view2131493165;

  private View view2131493109;

  private View view2131493113;

  private View view2131493106;

  @UiThread
  public GrilStartOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that only fill a field use findRequiredViewAsType, which looks up and casts in one
    // call and adds no listener.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_user_head, "field 'image_user_head' and method 'Click'");
    target.image_user_head = Utils.castView(view, R.id.image_user_head, "field 'image_user_head'", ImageView.class);
    view2131493112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);
    // The qiandao field is filled from the mine_qiandao id, while the view with the qiandao id is
    // bound separately near the end, for clicks only.
    target.qiandao = Utils.findRequiredViewAsType(source, R.id.mine_qiandao, "field 'qiandao'", RelativeLayout.class);
    // come_done is both a field and a click source, so it is looked up once, cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.come_done, "field 'come_done' and method 'Click'");
    target.come_done = Utils.castView(view, R.id.come_done, "field 'come_done'", TextView.class);
    view2131493285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    // line1 and line2 are plain View fields, so no cast step is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    view = Utils.findRequiredView(source, R.id.mine_chengweidaka, "field 'becomeDaka' and method 'Click'");
    target.becomeDaka = Utils.castView(view, R.id.mine_chengweidaka, "field 'becomeDaka'", RelativeLayout.class);
    view2131493114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.text_qiandao = Utils.findRequiredViewAsType(source, R.id.text_qiandao, "field 'text_qiandao'", TextView.class);
    // These views are bound for clicks only, so the private field below is the only reference this
    // class keeps to them.
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'Click'");
    view2131493163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_dingdan, "method 'Click'");
    view2131493160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_help, "method 'Click'");
    view2131493451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yaoqing, "method 'Click'");
    view2131493161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yonghuxuzhi, "method 'Click'");
    view2131493250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'Click'");
    view2131493165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The cancel-order view goes to the shared Click handler like the others, so Click must tell
    // the views apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.cancle_order, "method 'Click'");
    view2131493109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // One view is bound to two methods, so a single tap runs Click first and goMessage second, in
    // that fixed order.
    view = Utils.findRequiredView(source, R.id.message, "method 'Click' and method 'goMessage'");
    view2131493113 = view;
    // Debouncing means a rapid double tap triggers this pair of calls only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
        target.goMessage();
      }
    });
    // This view shares the qiandao name with the field above but has its own id and only forwards
    // clicks.
    view = Utils.findRequiredView(source, R.id.qiandao, "method 'Click'");
    view2131493106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifteen fields set in the constructor are cleared, so the activity stops holding the
    // views once bindings are released.
    target.content = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.image_user_head = null;
    target.text_user_name = null;
    target.qiandao = null;
    target.come_done = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.line1 = null;
    target.line2 = null;
    target.becomeDaka = null;
    target.text_qiandao = null;

    // Removing each listener drops the anonymous object that captures target, so a view that lives
    // on does not keep the activity reachable.
    view2131493112.setOnClickListener(null);
    view2131493112 = null;
    view2131493285.setOnClickListener(null);
    view2131493285 = null;
    view2131493114.setOnClickListener(null);
    view2131493114 = null;
    view2131493163.setOnClickListener(null);
    view2131493163 = null;
    view2131493160.setOnClickListener(null);
    view2131493160 = null;
    view2131493451.setOnClickListener(null);
    view2131493451 = null;
    view2131493161.setOnClickListener(null);
    view2131493161 = null;
    view2131493250.setOnClickListener(null);
    view2131493250 = null;
    view2131493165.setOnClickListener(null);
    view2131493165 = null;
    view2131493109.setOnClickListener(null);
    view2131493109 = null;
    view2131493113.setOnClickListener(null);
    view2131493113 = null;
    view2131493106.setOnClickListener(null);
    view2131493106 = null;

    this.target = null;
  }
}
