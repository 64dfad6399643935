/*
 * Connects GzhUpdateActivity's bound text fields and reply click to views found under a root view,
 * and undoes that in unbind(). The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.belnofen.somagnet.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnofen.somagnet.R;

import app.config.StringDecoder;

public class GzhUpdateActivity_ViewBinding implements Unbinder {
  private GzhUpdateActivity target;

  private View replyLayoutView;

  @UiThread
  public GzhUpdateActivity_ViewBinding(GzhUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GzhUpdateActivity_ViewBinding(final GzhUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both text views.
    target.mReplyView = Utils.findRequiredViewAsType(source, R.id.reply, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatTextView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.replyLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
    replyLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to replyClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.replyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GzhUpdateActivity target = this.target;
    // A second unbind() call finds target null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    target.mReplyView = null;
    target.mInfoView = null;

    replyLayoutView.setOnClickListener(null);
    replyLayoutView = null;
  }
}
