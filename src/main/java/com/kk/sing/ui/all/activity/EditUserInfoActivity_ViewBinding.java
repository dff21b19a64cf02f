/*
 * Butter Knife view binding for EditUserInfoActivity. The constructor looks up the avatar image
 * and the toolbar and stores them in the activity's fields, and it routes clicks on four rows to
 * onClickUser; unbind undoes all of this. The four row views are kept in fields so that unbind can
 * remove their listeners. Each listener is a DebouncingOnClickListener, which ignores clicks that
 * come in quick succession, so one fast double tap does not open a picker twice.
 */
package com.kk.sing.ui.all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  protected T target;

  private View jibenziliaoView;

  private View touxiangView;

  private View beijingView;

  private View zhanshiView;

  @UiThread
  public EditUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a mismatched layout fails as soon as binding runs.
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.jibenziliao, "method 'onClickUser'");
    jibenziliaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.touxiang, "method 'onClickUser'");
    touxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.beijing, "method 'onClickUser'");
    beijingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUser(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhanshi, "method 'onClickUser'");
    zhanshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUser(clickedView);
      }
    });
  }

  /**
   * Clears the bound fields and the click listeners, then nulls target, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_image = null;
    target.toolbar = null;

    jibenziliaoView.setOnClickListener(null);
    jibenziliaoView = null;
    touxiangView.setOnClickListener(null);
    touxiangView = null;
    beijingView.setOnClickListener(null);
    beijingView = null;
    zhanshiView.setOnClickListener(null);
    zhanshiView = null;

    this.target = null;
  }
}
