/*
 * Binds and releases mSearchEmptylayout for BrowseHistroyActivity with ButterKnife. A constructor
 * finds R.id.searchEmpty in a source view and stores it on the target, and unbind clears both that
 * field and the stored target.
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

public class BrowseHistroyActivity_ViewBinding implements Unbinder {
  private BrowseHistroyActivity target;

  @UiThread
  public BrowseHistroyActivity_ViewBinding(BrowseHistroyActivity target) {
    // Uses the window's decor view as the source, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseHistroyActivity_ViewBinding(BrowseHistroyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is absent or is not a ViewGroup. The decoded string
    // is passed as the field description.
    target.mSearchEmptylayout = Utils.findRequiredViewAsType(source, R.id.searchEmpty, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseHistroyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    target.mSearchEmptylayout = null;
  }
}
