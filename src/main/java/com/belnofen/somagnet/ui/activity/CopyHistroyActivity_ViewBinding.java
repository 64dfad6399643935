/*
 * Binds and releases mSearchEmptylayout for CopyHistroyActivity with ButterKnife. A constructor
 * finds R.id.searchEmpty in a source view and stores it on the target, and unbind clears the field
 * and forgets the target.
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

public class CopyHistroyActivity_ViewBinding implements Unbinder {
  private CopyHistroyActivity target;

  @UiThread
  public CopyHistroyActivity_ViewBinding(CopyHistroyActivity target) {
    // The window's decor view is the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyHistroyActivity_ViewBinding(CopyHistroyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or not a ViewGroup. The decoded string
    // serves as the field description.
    target.mSearchEmptylayout = Utils.findRequiredViewAsType(source, R.id.searchEmpty, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyHistroyActivity target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    target.mSearchEmptylayout = null;
  }
}
