/*
 * Connects BoyStartOrderActivity's fields to the views of a given source view and routes nine
 * views' clicks to the activity's Click method. The constructor looks up each required view by id,
 * casts it where the field has a specific type, and assigns it to the target. Every view that gets
 * a listener is also kept in a private field, so unbind can later detach it. unbind clears the
 * target's fields, detaches those listeners and drops the target. A second call to unbind throws.
 */
package com.kk.sing.ui.boy;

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

public class BoyStartOrderActivity_ViewBinding<T extends BoyStartOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * remove that listener again.
   */
  private View view2131755207;

  private View view2131755691;

  private View view2131755209;

  private View view2131755210;

  private View view2131755212;

  private View view2131755214;

  private View view2131755216;

  private View view2131755218;

  private View view2131755223;

  @UiThread
  public BoyStartOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup must succeed. The description string names the field so that a missing or
    // mistyped view can be reported against it.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);

    // This view is both a field and a click source, so it is fetched once as a plain View and then
    // cast, keeping a single reference for the field and the listener.
    view2131755207 = Utils.findRequiredView(source, R.id.image_user_head, "field 'image_user_head' and method 'Click'");

    target.image_user_head = Utils.castView(view2131755207, R.id.image_user_head, "field 'image_user_head'", ImageView.class);

    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled, and passes the tapped view on so Click can tell the sources apart by id.
    view2131755207.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);

    target.qiandao = Utils.findRequiredViewAsType(source, R.id.mine_qiandao, "field 'qiandao'", RelativeLayout.class);

    target.test_pay = Utils.findRequiredViewAsType(source, R.id.test_pay, "field 'test_pay'", TextView.class);

    view2131755691 = Utils.findRequiredView(source, R.id.cancle_order, "field 'cancle_order' and method 'Click'");

    target.cancle_order = Utils.castView(view2131755691, R.id.cancle_order, "field 'cancle_order'", TextView.class);

    view2131755691.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    target.text_qiandao = Utils.findRequiredViewAsType(source, R.id.text_qiandao, "field 'text_qiandao'", TextView.class);

    // From here on the views only trigger Click and set no field on the target, so the lookup
    // description names just the method.
    view2131755209 = Utils.findRequiredView(source, R.id.mine_wallet, "method 'Click'");

    view2131755209.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755210 = Utils.findRequiredView(source, R.id.mine_dingdan, "method 'Click'");

    view2131755210.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755212 = Utils.findRequiredView(source, R.id.mine_help, "method 'Click'");

    view2131755212.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755214 = Utils.findRequiredView(source, R.id.mine_chengweidaka, "method 'Click'");

    view2131755214.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755216 = Utils.findRequiredView(source, R.id.mine_yaoqing, "method 'Click'");

    view2131755216.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755218 = Utils.findRequiredView(source, R.id.mine_yonghuxuzhi, "method 'Click'");

    view2131755218.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });

    view2131755223 = Utils.findRequiredView(source, R.id.mine_setting, "method 'Click'");

    view2131755223.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind already ran, and the state check rejects the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the activity release its views once bindings are no longer
    // wanted.
    target.content = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.line1 = null;
    target.line2 = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.image_user_head = null;
    target.text_user_name = null;
    target.qiandao = null;
    target.test_pay = null;
    target.cancle_order = null;
    target.text_qiandao = null;

    // Each listener refers back to target, so detaching it removes the view's hold on the activity
    // before the reference is dropped.
    view2131755207.setOnClickListener(null);
    view2131755207 = null;
    view2131755691.setOnClickListener(null);
    view2131755691 = null;
    view2131755209.setOnClickListener(null);
    view2131755209 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755212.setOnClickListener(null);
    view2131755212 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755216.setOnClickListener(null);
    view2131755216 = null;
    view2131755218.setOnClickListener(null);
    view2131755218 = null;
    view2131755223.setOnClickListener(null);
    view2131755223 = null;

    // Clearing target is what makes any later unbind call fail the state check above.
    this.target = null;
  }
}
