/*
 * Binds the fragment's seven annotated view fields from the inflated layout and clears them again
 * on unbind. The constructor looks each id up with findRequiredViewAsType, which throws if a view
 * is missing or of the wrong type, using the decoded description in its message. Because unbind
 * nulls target first, it can succeed only once per binder.
 */
package com.belnofen.somagnet.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.config.StringDecoder;

import com.belnofen.somagnet.R;
import com.belnofen.somagnet.widget.layout.FlowLayout;

public class SearchV2Fragment_ViewBinding implements Unbinder {
  private SearchV2Fragment target;

  @UiThread
  public SearchV2Fragment_ViewBinding(SearchV2Fragment target, View source) {
    this.target = target;

    // Ids map to fields by the @BindView ids in the fragment: flowlayout feeds mFlowLayout1 and
    // flowlayout3 feeds mFlowLayout.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, StringDecoder.decode(new byte[]{}, new byte[]{}), EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout3, StringDecoder.decode(new byte[]{}, new byte[]{}), FlowLayout.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowlayout2, StringDecoder.decode(new byte[]{}, new byte[]{}), FlowLayout.class);
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.flowlayout, StringDecoder.decode(new byte[]{}, new byte[]{}), FlowLayout.class);
    target.mTextSearch = Utils.findRequiredViewAsType(source, R.id.search, StringDecoder.decode(new byte[]{}, new byte[]{}), TextView.class);
    target.mRefreshLinear = Utils.findRequiredViewAsType(source, R.id.refresh_linear, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
    target.mLinearHistory = Utils.findRequiredViewAsType(source, R.id.linear_history, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchV2Fragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Clearing target before the fields makes a repeated call fail and stops this binder from
    // holding the fragment.
    this.target = null;

    target.mEdit = null;
    target.mFlowLayout = null;
    target.mFlowLayout2 = null;
    target.mFlowLayout1 = null;
    target.mTextSearch = null;
    target.mRefreshLinear = null;
    target.mLinearHistory = null;
  }
}
