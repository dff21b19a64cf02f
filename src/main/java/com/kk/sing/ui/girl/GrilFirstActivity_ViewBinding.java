/*
 * Binds the views of an inflated activity layout to the target activity's fields and routes taps
 * on nine of them to the activity. The constructor looks each view up in source by id, stores it
 * on target, and attaches a debouncing click listener that calls target.Click(View), or
 * target.goMessage() for the letter view. Each view that gets a listener is also kept in a private
 * field so that unbind can detach it. unbind nulls the eleven target fields, removes every
 * listener and drops target, and a second call throws.
 */
package com.kk.sing.ui.girl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;
import com.youth.banner.Banner;

public class GrilFirstActivity_ViewBinding<T extends GrilFirstActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, where a null target marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that was given a click listener; they exist only so
   * unbind can remove that listener later.
   */
  private View view2131493114;

  private View view2131493451;

  private View view2131493160;

  private View view2131493161;

  private View view2131493163;

  private View view2131493112;

  private View view2131493165;

  private View view2131493113;

  private View view2131493250;

  @UiThread
  public GrilFirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Uses findRequiredView and then castView because this view both fills a field and receives a
    // listener; the description string names both uses so a failure message says which one broke.
    view = Utils.findRequiredView(source, R.id.image_user_head, "field 'image_user_head' and method 'Click'");
    target.image_user_head = Utils.castView(view, R.id.image_user_head, "field 'image_user_head'", ImageView.class);
    view2131493112 = view;
    // A debouncing listener rather than a plain one, so a rapid double tap does not call Click
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_chengweidaka, "field 'becomeDaka' and method 'Click'");
    target.becomeDaka = Utils.castView(view, R.id.mine_chengweidaka, "field 'becomeDaka'", RelativeLayout.class);
    view2131493114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.qiandao = Utils.findRequiredViewAsType(source, R.id.mine_qiandao, "field 'qiandao'", RelativeLayout.class);
    target.mi_mi = Utils.findRequiredViewAsType(source, R.id.mi_mi, "field 'mi_mi'", RelativeLayout.class);
    target.mi_mi_image = Utils.findRequiredViewAsType(source, R.id.mi_mi_image, "field 'mi_mi_image'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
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
    // The letter view calls goMessage with no argument, so the tapped view is not passed on,
    // unlike the Click bindings.
    view = Utils.findRequiredView(source, R.id.mal_letter, "method 'goMessage'");
    view2131493113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the listener fields below are already null by then and
    // would throw anyway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.mToolbar = null;
    target.banner = null;
    target.image_user_head = null;
    target.text_user_name = null;
    target.becomeDaka = null;
    target.qiandao = null;
    target.mi_mi = null;
    target.mi_mi_image = null;
    target.swipeRefreshLayout = null;
    target.text_qiandao = null;

    // Clearing the listener matters because each anonymous listener captures target, so a view
    // that outlives the activity would otherwise keep it reachable.
    view2131493112.setOnClickListener(null);
    view2131493112 = null;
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
    view2131493113.setOnClickListener(null);
    view2131493113 = null;

    this.target = null;
  }
}
