/*
 * Shows one captured HTTP exchange. initObservers reads the URL and the request and response
 * bodies from the intent extras under urlKey, requestKey and responseKey, and setJsonText prints
 * each body either pretty-printed or as raw text. Tapping a body opens HttpCaptureJsonActivity
 * with that raw string under jsonStr. The click handlers read requestJson and responseJson only
 * when tapped, so they see the values initObservers stored.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.SelectableTextView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;
import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCaptureDetailActivity extends BaseActivity {

    private SelectableTextView urlView;
    private SelectableTextView requestView;
    private SelectableTextView responseView;
    private String requestJson;
    private String responseJson;


    @Override
    public int getLayoutId() {
        return LayoutResources.activity_debug_detail;
    }

    @Override
    public void initData() {
        getTitleView().setText(getString(StringResources.debug_detail_title));
        getRightView().setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // requestView and responseView must already be set by initViews; otherwise these calls
        // fail on a null field.
        requestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("jsonStr",requestJson);
                navigateWithBundle(extras, HttpCaptureJsonActivity.class);
            }
        });

        responseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("jsonStr",responseJson);
                navigateWithBundle(extras, HttpCaptureJsonActivity.class);
            }
        });
    }

    @Override
    public void initViews() {
        urlView = findViewById(IdResources.tv_url);
        requestView = findViewById(IdResources.requestJson);
        responseView = findViewById(IdResources.responseJson);
    }

    @Override
    public void initObservers() {
        Bundle extras = getIntent().getExtras();
        String requestUrl = extras.getString("urlKey");
        requestJson = extras.getString("requestKey");
        responseJson = extras.getString("responseKey");

        urlView.setText(requestUrl);
        setJsonText(requestView,requestJson);
        setJsonText(responseView,responseJson);
    }

    /**
     * Text that passes JsonUtils.isValidJson is parsed as a JSONObject and printed with one space
     * of indent per nesting level; any other text is shown exactly as given. If parsing throws,
     * the exception is only logged and the view keeps its previous text.
     */
    private void setJsonText(TextView textView, String json) {
        try {
            if (JsonUtils.isValidJson(json)) {
                textView.setText(new JSONObject(json).toString(1));
            }else {
                textView.setText(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
