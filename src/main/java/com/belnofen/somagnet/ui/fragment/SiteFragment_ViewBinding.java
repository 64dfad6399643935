/*
 * Binds SiteFragment's three view fields and six click handlers to views found inside a source
 * view, and undoes this in unbind. The constructor looks up each id as a required view and stores
 * the two layouts and the select text on the target. It attaches one DebouncingOnClickListener per
 * button, which forwards to the matching public method on the fragment. Each clickable view is
 * kept in its own field so unbind can detach its listener.
 */
package com.belnofen.somagnet.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.config.StringDecoder;

import com.belnofen.somagnet.R;

public class SiteFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means unbind has already run.
     */
    private SiteFragment target;

    private View selectView;
    private View subscribeView;
    private View subscribeAllView;
    private View editView;
    private View cancelEditView;
    private View unsubscribeView;

    @UiThread
    public SiteFragment_ViewBinding(final SiteFragment target, View source) {
        this.target = target;

        // Required lookups fail at once if an id is missing or has the wrong type; the third
        // argument names the view in that failure message.
        LinearLayout subscribeLayout = Utils.findRequiredViewAsType(source, R.id.subscribeLayout, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.mSubscribeLayout = subscribeLayout;
        LinearLayout editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, StringDecoder.decode(new byte[]{}, new byte[]{}), LinearLayout.class);
        target.mEditLayout = editLayout;
        // select is both a field and a click target, so it is found once, cast to
        // AppCompatTextView for mSelectView and also kept in selectView.
        View selectText = Utils.findRequiredView(source, R.id.select, StringDecoder.decode(new byte[]{}, new byte[]{}));
        target.mSelectView = Utils.castView(selectText, R.id.select, StringDecoder.decode(new byte[]{}, new byte[]{}), AppCompatTextView.class);
        selectView = selectText;
        // DebouncingOnClickListener ignores a tap that follows another too closely, then calls
        // doClick, which forwards to the fragment.
        selectText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select();
            }
        });
        // The other buttons only need listeners, so they are not cast or stored on the target.
        View subscribeText = Utils.findRequiredView(source, R.id.subscribe, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subscribeView = subscribeText;
        subscribeText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subscribe();
            }
        });
        View subscribeAllText = Utils.findRequiredView(source, R.id.subscribeAll, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subscribeAllView = subscribeAllText;
        subscribeAllText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.subscribeAll();
            }
        });
        View editText = Utils.findRequiredView(source, R.id.edit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.editView = editText;
        editText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.edit();
            }
        });
        View cancelEditText = Utils.findRequiredView(source, R.id.cancelEdit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cancelEditView = cancelEditText;
        cancelEditText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelEdit();
            }
        });
        View unsubscribeText = Utils.findRequiredView(source, R.id.unsubscribe, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unsubscribeView = unsubscribeText;
        unsubscribeText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unsubscribe();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SiteFragment target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Clearing target first makes any later unbind fail fast instead of repeating the work.
        this.target = null;

        // Nulls the fragment's bound fields so it holds no views after unbind.
        target.mSubscribeLayout = null;
        target.mEditLayout = null;
        target.mSelectView = null;

        // Removes each listener and drops the view reference, so these views can no longer call
        // into the fragment.
        selectView.setOnClickListener(null);
        selectView = null;
        this.subscribeView.setOnClickListener(null);
        this.subscribeView = null;
        this.subscribeAllView.setOnClickListener(null);
        this.subscribeAllView = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.cancelEditView.setOnClickListener(null);
        this.cancelEditView = null;
        this.unsubscribeView.setOnClickListener(null);
        this.unsubscribeView = null;
    }
}
