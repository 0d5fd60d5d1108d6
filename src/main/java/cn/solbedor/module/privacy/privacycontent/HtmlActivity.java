/*
 * Reads the "title" and "url" extras from the intent that started it, shows the title as both the
 * window title and the tv_title text, and loads the url into the layout's web view.
 */
package cn.solbedor.module.privacy.privacycontent;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.solbedor.module.privacy.R;

/**
 * Shows the web page at the "url" extra under the "title" extra.
 */
public class HtmlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        // Read once and used twice, so the window title and the header text always match.
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
