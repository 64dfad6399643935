/*
 * Binds SearchActivity's annotated fields to views found under a root view, and wires the
 * statistics and lxy click handlers through debouncing listeners. The constructor fills the
 * target's view fields and keeps the two clickable views. unbind reverses this by clearing the
 * target's fields and both listeners, and it may be called only once.
 */
package com.belnofen.somagnet.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.widget.view.MyMaterialSpinner;

import app.config.StringDecoder;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View statisticsView;

  private View lxyView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every view in the activity can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that does not match fails here and not later.
    target.mSearchLoadingLayout = Utils.findRequiredViewAsType(source, R.id.searchLoading, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class);
    target.mSearchEmptylayout = Utils.findRequiredViewAsType(source, R.id.searchEmpty, StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, StringDecoder.decode(new byte[]{}, new byte[]{}), EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, StringDecoder.decode(new byte[]{}, new byte[]{}), ProgressBar.class);
    target.mTextViewSearch = Utils.findRequiredViewAsType(source, R.id.search2, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.mMaterialSpinner = Utils.findRequiredViewAsType(source, R.id.material_spinner, StringDecoder.decode(new byte[]{}, new byte[]{}), MyMaterialSpinner.class);
    // The clickable views are stored so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.statistics, StringDecoder.decode(new byte[]{}, new byte[]{}));
    statisticsView = view;
    // The debouncing listener drops a repeated click that arrives before the previous click is
    // cleared, so a double tap opens only one statistics popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.statistics();
      }
    });
    view = Utils.findRequiredView(source, R.id.lxy, StringDecoder.decode(new byte[]{}, new byte[]{}));
    lxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lxy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.target = null;

    // Clearing the fields releases the views; the activity must not touch them afterwards.
    target.mSearchLoadingLayout = null;
    target.mSearchEmptylayout = null;
    target.mEdit = null;
    target.mProgressBar = null;
    target.mTextViewSearch = null;
    target.mMaterialSpinner = null;

    statisticsView.setOnClickListener(null);
    statisticsView = null;
    lxyView.setOnClickListener(null);
    lxyView = null;
  }
}
