/*
 * Binds the views of an inflated layout into the fields of a BecomeDakaActivity and routes clicks
 * to it, then undoes both on unbind. The constructor finds each view by resource id in source,
 * casts it to the field's type, and keeps the four clickable views in private fields. Clicks on
 * the three images and on the privacy view all go to the target's select method, which tells them
 * apart by the view it receives. unbind can run once, since it nulls target and a second call
 * throws.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;
import com.optimus.edittextfield.EditTextField;

public class BecomeDakaActivity_ViewBinding<T extends BecomeDakaActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so the null check in unbind catches a
   * repeated call.
   */
  protected T target;

  private View imageViewView;

  private View imageView1View;

  private View imageView2View;

  private View becomePrivancyView;

  @UiThread
  public BecomeDakaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.image1, "field 'imageView' and method 'select'");
    target.imageView = Utils.castView(view, R.id.image1, "field 'imageView'", ImageView.class);
    // Kept separately so unbind can still clear the listener after target.imageView has been set
    // to null.
    imageViewView = view;
    // Butter Knife's debouncing listener drops a click that arrives while a previous click is
    // still being handled, so one fast double tap calls select once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xingxiang, "field 'imageView1' and method 'select'");
    target.imageView1 = Utils.castView(view, R.id.xingxiang, "field 'imageView1'", ImageView.class);
    imageView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView2' and method 'select'");
    target.imageView2 = Utils.castView(view, R.id.image, "field 'imageView2'", ImageView.class);
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
    // These views only fill target fields and have no click handler, so no extra reference is kept
    // for unbind.
    target.shipin = Utils.findRequiredViewAsType(source, R.id.shipin, "field 'shipin'", RelativeLayout.class);
    target.tiaoyue = Utils.findRequiredViewAsType(source, R.id.tiaoyue, "field 'tiaoyue'", LinearLayout.class);
    target.nodeScroll = Utils.findRequiredViewAsType(source, R.id.nodeScroll, "field 'nodeScroll'", NestedScrollView.class);
    target.become = Utils.findRequiredViewAsType(source, R.id.become, "field 'become'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcrad, "field 'idcard'", EditTextField.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'user_name'", EditTextField.class);
    target.shenqing = Utils.findRequiredViewAsType(source, R.id.shenqing, "field 'shenqing'", TextView.class);
    // This view is bound only for its click and has no field on the target, so becomePrivancyView
    // is its only reference.
    view = Utils.findRequiredView(source, R.id.become_privancy, "method 'select'");
    becomePrivancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.shipin = null;
    target.tiaoyue = null;
    target.nodeScroll = null;
    target.become = null;
    target.toolbar = null;
    target.idcard = null;
    target.user_name = null;
    target.shenqing = null;

    // Listeners are removed through the private references because the target fields were already
    // nulled above.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    becomePrivancyView.setOnClickListener(null);
    becomePrivancyView = null;

    this.target = null;
  }
}
