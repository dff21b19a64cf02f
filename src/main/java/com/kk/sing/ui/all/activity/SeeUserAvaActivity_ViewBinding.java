/*
 * Connects three views in the given layout root to click handlers on the target activity, and
 * disconnects them later. The constructor looks up each required view, keeps it in a field and
 * installs a DebouncingOnClickListener on it. These listeners forward clicks to changge, head or
 * fin. unbind clears each listener and then sets target to null, so a second call throws
 * IllegalStateException.
 */
package com.kk.sing.ui.all.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kk.sing.R;

public class SeeUserAvaActivity_ViewBinding<T extends SeeUserAvaActivity> implements Unbinder {
  protected T target;

  private View view2131755738;

  private View view2131755737;

  private View view2131755736;

  @UiThread
  public SeeUserAvaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id, so the layout must contain all three ids.
    view = Utils.findRequiredView(source, R.id.changge, "method 'changge'");
    view2131755738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changge();
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "method 'head'");
    view2131755737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head();
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'fin'");
    view2131755736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each anonymous listener captures target, so removing the listeners drops the views' hold on
    // the activity.
    view2131755738.setOnClickListener(null);
    view2131755738 = null;
    view2131755737.setOnClickListener(null);
    view2131755737 = null;
    view2131755736.setOnClickListener(null);
    view2131755736 = null;

    this.target = null;
  }
}
