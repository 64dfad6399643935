/*
 * Binds SearchFragment to its layout. The constructor looks up the four required views in the
 * source view, assigns them to the fragment's fields and routes debounced clicks on the ad image
 * to adClick. The ad view is kept so unbind can detach that listener. unbind clears the target
 * first, so a second call throws, then nulls the fields and the listener.
 */
package com.belnofen.somagnet.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.config.StringDecoder;

import com.belnofen.somagnet.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View adView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment fragment, View source) {
    this.target = fragment;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class; the third argument is the description used in that error.
    fragment.goImage = Utils.findRequiredViewAsType(source, R.id.goImage, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatImageView.class);
    fragment.mGreetingsText = Utils.findRequiredViewAsType(source, R.id.greetingsText, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatTextView.class);
    fragment.mGreetingsImage = Utils.findRequiredViewAsType(source, R.id.greetingsImage, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatImageView.class);
    // The ad view is fetched untyped and cast separately so the same View reference can be stored
    // in adView for unbind.
    View view = Utils.findRequiredView(source, R.id.adImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
    fragment.mAdImage = Utils.castView(view, R.id.adImage, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatImageView.class);
    adView = view;
    // The ButterKnife debouncing listener ignores rapid repeated clicks, so a quick double tap
    // opens AdActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.adClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    target.goImage = null;
    target.mGreetingsText = null;
    target.mGreetingsImage = null;
    target.mAdImage = null;

    adView.setOnClickListener(null);
    adView = null;
  }
}
