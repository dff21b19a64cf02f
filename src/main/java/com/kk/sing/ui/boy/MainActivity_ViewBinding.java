/*
 * Looks up the views of a MainActivity's layout, stores them in the activity's fields and attaches
 * click listeners that forward to the activity's Click(View), goMine() or goMessage(). The
 * constructor does all the lookups and wiring in one pass, and unbind() undoes it by clearing the
 * activity's fields, detaching every listener and dropping its own references. The only state
 * shared between the two is the target and the private View fields, which hold each view that
 * received a listener so that unbind can reach it later. unbind must follow a completed
 * constructor and may run only once, because a second call throws IllegalStateException.
 */
package com.kk.sing.ui.boy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;
import com.youth.banner.Banner;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Holds the activity being bound; unbind nulls it last, and that null is what marks the binding
   * as cleared for its guard check.
   */
  protected T target;

  /**
   * Each of these View fields keeps one view that was given a click listener, including views with
   * no matching field in the target, so unbind can detach it.
   */
  private View view2131755187;

  private View view2131755325;

  private View view2131755299;

  private View view2131755207;

  private View view2131755237;

  private View view2131755209;

  private View view2131755210;

  private View view2131755212;

  private View view2131755214;

  private View view2131755216;

  private View view2131755218;

  private View view2131755223;

  private View view2131755313;

  private View view2131755321;

  private View view2131755317;

  private View view2131755319;

  private View view2131755315;

  private View view2131755323;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class makes a Utils lookup
   * throw, and the description string names the field or method for the error message. If that
   * happens partway through, the fields and listeners assigned before the failing lookup stay in
   * place.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Plain fields are looked up and cast in one call; only views that also need a listener are
    // fetched first and cast separately below.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_sex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'text_sex'", TextView.class);
    target.money_text = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'money_text'", TextView.class);
    target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", TextView.class);
    target.text_ps = Utils.findRequiredViewAsType(source, R.id.text_ps, "field 'text_ps'", TextView.class);
    target.time_text = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'time_text'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // Reused scratch variable: each view that needs both a field and a listener is fetched once
    // into it, cast into the target field, saved in a private field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'Click'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    view2131755187 = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, and the
    // anonymous class captures the final target, which is why unbind later detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Click receives the clicked view, so this single method on the activity serves every view
        // wired with 'method Click' and must tell them apart by that argument.
        target.Click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'Click'");
    target.cancel_button = Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", Button.class);
    view2131755325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The description string names the field 'qiandao', while the layout id looked up is
    // mine_qiandao; the error message uses the field name.
    target.qiandao = Utils.findRequiredViewAsType(source, R.id.mine_qiandao, "field 'qiandao'", RelativeLayout.class);
    target.text_qiandao = Utils.findRequiredViewAsType(source, R.id.text_qiandao, "field 'text_qiandao'", TextView.class);
    target.mainSingImg = Utils.findRequiredViewAsType(source, R.id.main_sing_img, "field 'mainSingImg'", ImageView.class);
    target.mainDapyouImg = Utils.findRequiredViewAsType(source, R.id.main_dapyou_img, "field 'mainDapyouImg'", ImageView.class);
    target.mainSportImg = Utils.findRequiredViewAsType(source, R.id.main_sport_img, "field 'mainSportImg'", ImageView.class);
    target.mainCardImg = Utils.findRequiredViewAsType(source, R.id.main_card_img, "field 'mainCardImg'", ImageView.class);
    target.mainEatingImg = Utils.findRequiredViewAsType(source, R.id.main_eating_img, "field 'mainEatingImg'", ImageView.class);
    target.mainGameImg = Utils.findRequiredViewAsType(source, R.id.main_game_img, "field 'mainGameImg'", ImageView.class);
    target.mainSingTxt = Utils.findRequiredViewAsType(source, R.id.main_sing_txt, "field 'mainSingTxt'", TextView.class);
    target.mainDapyouTxt = Utils.findRequiredViewAsType(source, R.id.main_dapyou_txt, "field 'mainDapyouTxt'", TextView.class);
    target.mainSportTxt = Utils.findRequiredViewAsType(source, R.id.main_sport_txt, "field 'mainSportTxt'", TextView.class);
    target.mainCardTxt = Utils.findRequiredViewAsType(source, R.id.main_card_txt, "field 'mainCardTxt'", TextView.class);
    target.mainEatingTxt = Utils.findRequiredViewAsType(source, R.id.main_eating_txt, "field 'mainEatingTxt'", TextView.class);
    target.mainGameTxt = Utils.findRequiredViewAsType(source, R.id.main_game_txt, "field 'mainGameTxt'", TextView.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.new_message, "field 'newMessage'", TextView.class);
    // The lookup uses the id my_mi_image, but the value is stored in the field mi_mi_image, and
    // that field name appears in the error text.
    view = Utils.findRequiredView(source, R.id.my_mi_image, "field 'mi_mi_image' and method 'goMine'");
    target.mi_mi_image = Utils.castView(view, R.id.my_mi_image, "field 'mi_mi_image'", ImageView.class);
    view2131755299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // goMine takes no argument, so the clicked view is discarded.
        target.goMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_user_head, "field 'image_user_head' and method 'Click'");
    target.image_user_head = Utils.castView(view, R.id.image_user_head, "field 'image_user_head'", ImageView.class);
    view2131755207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.text_user_name = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'text_user_name'", TextView.class);
    // new_message was already stored in newMessage; this second lookup returns that same view so
    // it can also get a listener that calls goMessage.
    view = Utils.findRequiredView(source, R.id.new_message, "method 'goMessage'");
    view2131755237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMessage();
      }
    });
    // From here on each view only gets a listener and has no field in the activity, so the private
    // View field is the only reference this class keeps to it.
    view = Utils.findRequiredView(source, R.id.mine_wallet, "method 'Click'");
    view2131755209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_dingdan, "method 'Click'");
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_help, "method 'Click'");
    view2131755212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_chengweidaka, "method 'Click'");
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yaoqing, "method 'Click'");
    view2131755216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_yonghuxuzhi, "method 'Click'");
    view2131755218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'Click'");
    view2131755223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The select_* views are wired the same way as the mine_* views above and also route to the
    // shared Click handler.
    view = Utils.findRequiredView(source, R.id.select_sex, "method 'Click'");
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_money, "method 'Click'");
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_address, "method 'Click'");
    view2131755317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_wh, "method 'Click'");
    view2131755319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time, "method 'Click'");
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ps, "method 'Click'");
    view2131755323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation so the bindings made here are
   * released.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copies the field into a local so that the null check and every clear below act on the same
    // reference.
    T target = this.target;
    // A second unbind finds target already null and throws here, before any of the View fields,
    // which are null by then, are dereferenced below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field the constructor set on the activity, so the activity stops referring
    // to views from the layout it is unbinding from.
    target.banner = null;
    target.mToolbar = null;
    target.text_address = null;
    target.text_sex = null;
    target.money_text = null;
    target.text_time = null;
    target.text_ps = null;
    target.time_text = null;
    target.content = null;
    target.button = null;
    target.recyclerView = null;
    target.cancel_button = null;
    target.qiandao = null;
    target.text_qiandao = null;
    target.mainSingImg = null;
    target.mainDapyouImg = null;
    target.mainSportImg = null;
    target.mainCardImg = null;
    target.mainEatingImg = null;
    target.mainGameImg = null;
    target.mainSingTxt = null;
    target.mainDapyouTxt = null;
    target.mainSportTxt = null;
    target.mainCardTxt = null;
    target.mainEatingTxt = null;
    target.mainGameTxt = null;
    target.newMessage = null;
    target.mi_mi_image = null;
    target.image_user_head = null;
    target.text_user_name = null;

    // Each listener captures the target, so a listener left attached would keep the activity
    // reachable through its view. Each field is non-null here only because the constructor
    // assigned all of them before returning.
    view2131755187.setOnClickListener(null);
    view2131755187 = null;
    view2131755325.setOnClickListener(null);
    view2131755325 = null;
    view2131755299.setOnClickListener(null);
    view2131755299 = null;
    view2131755207.setOnClickListener(null);
    view2131755207 = null;
    view2131755237.setOnClickListener(null);
    view2131755237 = null;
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
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755317.setOnClickListener(null);
    view2131755317 = null;
    view2131755319.setOnClickListener(null);
    view2131755319 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755323.setOnClickListener(null);
    view2131755323 = null;

    // Cleared last so the guard at the top of this method rejects any later call.
    this.target = null;
  }
}
