/*
 * Shows a message passed in the launching Intent, under a toolbar titled with the app name plus a
 * decoded suffix. The screen also offers a tap target that opens an external Uri. onCreate sets
 * the layout, then initViews finds the views, then initToolbar configures them. That order matters
 * because initToolbar dereferences toolbar, messageView and qqLayout.
 */
package com.belnofen.somagnet.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.belnofen.somagnet.R;

import app.config.StringDecoder;

public class DebugActivity extends AppCompatActivity {

    public ViewGroup rootLayout;
    public Toolbar toolbar;
    public TextView messageView;

    private ViewGroup qqLayout;

    private void initViews() {
        rootLayout = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        messageView = findViewById(R.id.text);
        qqLayout = findViewById(R.id.qqLayout);
    }

    private void initToolbar() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();

        toolbar.setTitle(getString(R.string.app_name) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed by setSupportActionBar just above, so
        // it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        // The message text comes from a string extra of the launching Intent.
        messageView.setText(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));

        qqLayout.setOnClickListener(this::onQqClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Builds an Intent from a decoded action and a Uri joined from three decoded parts. Any
     * failure, such as no app able to handle the Intent, is caught, logged and reported with a
     * toast instead of crashing the screen.
     */
    private void onQqClick(View view) {
        try {
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}).concat(StringDecoder.decode(new byte[]{}, new byte[]{})).concat(StringDecoder.decode(new byte[]{}, new byte[]{})))));
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        initViews();
        initToolbar();
    }
}
