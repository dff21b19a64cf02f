/*
 * Binds TestSocketActivity's view fields and click methods to views found in a source view, and
 * undoes that in unbind. The constructor fills the three fields and attaches click listeners for
 * send, content and discontent, and it keeps each clicked view so unbind can detach that view's
 * listener. unbind can run only once; a second call throws.
 */
package com.kk.sing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestSocketActivity_ViewBinding<T extends TestSocketActivity> implements Unbinder {
  protected T target;

  private View view2131755750;

  private View view2131755104;

  private View view2131755749;

  @UiThread
  public TestSocketActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    view2131755750 = view;
    // The debouncing listener forwards clicks to doClick, so tapping send calls target.send().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'textView'", TextView.class);
    // The content view is needed only for its click method, so it is stored here but not in any
    // target field.
    view = Utils.findRequiredView(source, R.id.content, "method 'content'");
    view2131755104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.content();
      }
    });
    view = Utils.findRequiredView(source, R.id.discontent, "method 'discontent'");
    view2131755749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discontent();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails this check instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.send = null;
    target.textView = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    view2131755750.setOnClickListener(null);
    view2131755750 = null;
    view2131755104.setOnClickListener(null);
    view2131755104 = null;
    view2131755749.setOnClickListener(null);
    view2131755749 = null;

    this.target = null;
  }
}
