/*
 * Previews a file by loading the "url" extra in a WebView. initViews configures the view and reads
 * the URL, and initdatas loads it or shows an error when it is null or empty. HtmlWebViewClient
 * reports a finished page as success and a load error or SSL error outcome to the base state
 * methods.
 */
package com.cylenex.petromp.ui.activity.activity_matter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylenex.petromp.R;
import com.cylenex.petromp.base.BaseActivity;

/**
 * des:网页方式预览文件
 */
public class OrderSeeFileHtmlActivity extends BaseActivity {

    private WebView webView;
    private String url = "";

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_order_see_file_html;
    }

    @Override
    protected void initViews() {
        super.initViews();
        webView = $(R.id.web_order_see_file);
        setBackOnclickListner(mContext);
        setTextTitleName("文件预览");
        initWebView();
        // The client is attached in initWebView before the URL is read. Loading waits until
        // initdatas.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initdatas() {
        super.initdatas();
        if ((url != null) && (url.length() > 0)) {
            webView.loadUrl(url);
        } else {
            onDataError("预览地址为空");
        }
    }

    /**
     * 配置webview的默认属性
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new HtmlWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);//是否显示网络图片
        // Returning true consumes the long press, so the WebView's default selection and context
        // handling never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    private class HtmlWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onDataSucceed();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书校验失败时不继续加载
            handler.cancel();
        }

        /**
         * Each reported resource error switches the screen to the error state before the default
         * handling runs.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            onDataError(null);
            super.onReceivedError(view, request, error);
        }
    }
}
