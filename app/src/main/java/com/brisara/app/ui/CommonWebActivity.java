/*
 * A web page screen that loads one URL taken from the launching intent. beforeInitViews inflates
 * the layout, passes the "url" extra through resolveUrl, stores the result in url and applies the
 * "showShare" flag. initWebView loads whatever url holds when it runs, so url must be set before
 * then for any page to load.
 */
package com.brisara.app.ui;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.brisara.app.R;
import com.brisara.app.ui.base.BaseWebActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.binding.MainActivityBinding;
import constant.WebConstants;
import app.core.CommonUtil;

/**
 * 通用Web页面
 */
public final class CommonWebActivity extends BaseWebActivity {

    public String url = "";

    @Override
    public void initWebView() {
        super.initWebView();
        // An empty url skips loading.
        if (!StringUtils.isEmpty(url)) {
            CommonUtil.loadWebUrl(getWebView(), url);
        }
    }

    @Override
    public void beforeInitViews() {
        super.beforeInitViews();
        MainActivityBinding viewBinding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            String stringExtra = intent.getStringExtra("url");
            url = resolveUrl(stringExtra);
        }
        if (intent.hasExtra("showShare")) {
            // The default true is used only when the extra exists but is not a boolean.
            setEnabled(intent.getBooleanExtra("showShare", true));
        }
        ImageView backButton = getBackButton();
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    // 编码标记为1时，url先经URL解码再经Base64解码
    public final String resolveUrl(String url) {
        Intent intent = getIntent();
        String encodeFlag = intent != null ? intent.getStringExtra(WebConstants.EXTRA_ENCODE) : null;
        if (encodeFlag != null && encodeFlag.length() != 0) {
            // A non-numeric flag makes parseInt throw NumberFormatException; any number other than
            // 1 returns url unchanged.
            if (Integer.parseInt(encodeFlag) == 1) {
                // Encoded links also get a fixed title.
                TextView titleView = findViewById(R.id.tv_title);
                if (titleView != null) {
                    titleView.setText("罕见病新进展");
                }
                // URL decoding comes first because the extra is percent-escaped Base64:
                // "aHR0cA%3D%3D" becomes "aHR0cA==", and Base64 decoding then yields "http".
                String decodedUrl = URLDecoder.decode(url);
                byte[] bytes = decodedUrl.getBytes(StandardCharsets.UTF_8);
                byte[] decodedBytes = Base64.decode(bytes, Base64.DEFAULT);
                return new String(decodedBytes, StandardCharsets.UTF_8);
            }
        }
        return url;
    }
}
