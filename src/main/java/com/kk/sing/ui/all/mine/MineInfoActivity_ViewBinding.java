/*
 * Fills MineInfoActivity's view fields from its layout and wires five clickable views to the
 * activity's methods, then undoes both on unbind. The constructor assigns ten typed view
 * references straight into target's fields. It keeps the five clickable views privately so their
 * listeners can be removed later. The activity may use its fields only between construction and
 * unbind. Each click goes through a debounced listener, which drops a tap that arrives before the
 * main thread has handled the previous one, and then calls a no-argument handler.
 */
package com.kk.sing.ui.all.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class MineInfoActivity_ViewBinding<T extends MineInfoActivity> implements Unbinder {
  protected T target;

  private View backgroundView;

  private View headIvView;

  private View bianjiView;

  private View videoView;

  private View photoView;

  @UiThread
  public MineInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts to the given class, throwing if the view is
    // missing or of another type. If the layout changes this ImageView to another widget, the
    // failure therefore shows up here at bind time, not at first use.
    target.background = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'background'", ImageView.class);
    // The btn1 view triggers change but is stored as backgroundView; field names here differ from
    // ids, so match by id when editing.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'change'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    target.user_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'user_name'", TextView.class);
    target.sex_image = Utils.findRequiredViewAsType(source, R.id.sex_image, "field 'sex_image'", ImageView.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    // The click target is change_head, a separate view from the head_iv image bound just above.
    view = Utils.findRequiredView(source, R.id.change_head, "method 'showHead'");
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHead();
      }
    });
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bianji, "method 'bianji'");
    bianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bianji();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "method 'selectVideo'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'selectPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields makes any later use of them fail at once with a
    // NullPointerException instead of touching a released layout.
    target.background = null;
    target.user_name = null;
    target.sex_image = null;
    target.head_iv = null;
    target.height = null;
    target.age = null;
    target.weight = null;
    target.start = null;
    target.city = null;
    target.job = null;

    backgroundView.setOnClickListener(null);
    backgroundView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    bianjiView.setOnClickListener(null);
    bianjiView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    photoView.setOnClickListener(null);
    photoView = null;

    this.target = null;
  }
}
