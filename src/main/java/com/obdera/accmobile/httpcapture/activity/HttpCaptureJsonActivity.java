/*
 * Displays a JSON string passed under the jsonStr extra as a JsonViewer tree, with a back button
 * that closes the screen.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.JsonViewer;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCaptureJsonActivity extends BaseActivity {

    private JsonViewer jsonViewer;
    private String jsonString;

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_debug_json;
    }

    @Override
    public void initData() {
        getTitleView().setText(getString(StringResources.debug_json_view));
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
    }

    @Override
    public void initViews() {
        jsonViewer = (JsonViewer) findViewById(IdResources.jsonView);
    }

    @Override
    public void initObservers() {
        if (getIntent() == null) {
            return;
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            jsonString = extras.getString("jsonStr");
            try {
                // Empty or missing text leaves the viewer blank. Only a JSON object is accepted: a
                // top-level array or malformed text makes the JSONObject constructor throw, which
                // is only logged and also leaves the viewer blank.
                if(!TextUtils.isEmpty(jsonString)){
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonViewer.setJson(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
