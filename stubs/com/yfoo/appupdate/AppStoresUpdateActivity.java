// Stand-in for com.yfoo.appupdate.AppStoresUpdateActivity: shows the installed version; a tap opens the update url (ACTION_VIEW).
package com.yfoo.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AppStoresUpdateActivity extends Activity {

    public static void start(Context context, String versionName, String versionCode, String message, String url) {
        context.startActivity(new Intent(context, AppStoresUpdateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("text", versionName + " (" + versionCode + ")\n" + message + "\n" + url)
                .putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(getIntent().getStringExtra("text"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("url"))));
            }
        });
        setContentView(view);
    }
}
