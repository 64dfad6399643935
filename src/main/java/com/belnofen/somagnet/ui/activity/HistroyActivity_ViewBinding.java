/*
 * Binds HistroyActivity's empty-result container from a root view, defaulting to the window's
 * decor view, and clears it again in unbind().
 */
package com.belnofen.somagnet.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnofen.somagnet.R;

import app.config.StringDecoder;

public class HistroyActivity_ViewBinding implements Unbinder {
  private HistroyActivity target;

  @UiThread
  public HistroyActivity_ViewBinding(HistroyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistroyActivity_ViewBinding(HistroyActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a ViewGroup.
    target.mSearchEmptylayout = Utils.findRequiredViewAsType(source, R.id.searchEmpty, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistroyActivity target = this.target;
    // Guards against a second unbind() call.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    target.mSearchEmptylayout = null;
  }
}
