/*
 * Shows a web page under a title bar. The page URL and the title text come from the launching
 * Intent's "url" and "title" extras, and the back button behaves like the system Back key.
 */
package com.obmebex.lib.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.log.ImmersiveActivity;

import com.obmebex.androidutil.R;

public class WebViewActivity extends ImmersiveActivity {
    public static final String TITLE_EXTRA = "title";

    public static final String URL_EXTRA = "url";

    private WebView webView;

    private ImageView backButton;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the findViewById calls, because they return null until a layout is
        // set.
        setContentView(R.layout.activity_web_view);

        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.title_protocol);
        webView = (WebView) findViewById(R.id.protocol_webview);
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        String url = getIntent().getStringExtra(URL_EXTRA);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setText(title);
        // A missing extra yields null for the title or the URL, and that null is passed on
        // unchanged.
        webView.loadUrl(url);
    }
}
