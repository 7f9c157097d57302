/*
 * Shows a URL in a SimpleWebView inside a pull-to-refresh container. onCreate reads the URL and
 * optional title from the intent and finishes at once when the URL is empty; otherwise initWebView
 * sets the layout and loads the URL. Back presses step through web history first, and only when no
 * history is left does the activity finish with RESULT_OK and a slide animation.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.SimpleWebView;

public class WebActivity extends BaseActivity {
    public static final String EXTRA_KEY_URL = "KEY_URL";
    public static final String EXTRA_TITLE = "TITLE";
    private SwipeRefreshLayout swipeRefreshLayout;
    private SimpleWebView webView;

    /**
     * 跳转方法
     */
    public static void startActivity(Context context,String title,String url){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_URL,url);
        intent.putExtra(EXTRA_TITLE,title);
        context.startActivity(intent);
    }

    /**
     * 跳转方法
     */
    public static void startActivityForResult(Activity context,String url,int requestCode){
        // No title is passed here, so onCreate leaves the default title in place.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_URL,url);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * create方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_KEY_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if(title != null)
            setTitle(title);
        // An empty or null URL finishes without inflating the layout, which leaves webView null;
        // onBackPressed checks for that.
        if (TextUtils.isEmpty(url)){
            finish();
        }else{
            initWebView(url);
        }
    }

    /**
     * 初始化webview
     * @param url
     */
    private void initWebView(final String url) {
        setContentView(R.layout.common_activity_web);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh reloads the URL given at launch, not the page shown now, and hides the
        // spinner at once rather than after the load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                webView.loadUrl(url);
                swipeRefreshLayout.setRefreshing(false);

            }
        });
        webView = (SimpleWebView) findViewById(R.id.web);
        webView.setOnSimpleEventListener(new SimpleWebView.SimpleEventListener(){
            @Override
            public boolean onLoadUrl(final String url) {
                return true;
            }

            @Override
            public void onGetTitle(String title) {
                super.onGetTitle(title);
                if (webView.canGoBack()){
                }
            }
        });
        webView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()){
            webView.goBack();
        }else{
            // Reached only when there is no web history to go back through, and RESULT_OK is set
            // whatever was viewed.
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
