/*
 * Lists captured HTTP requests from CaptureManager, filters them from a search box, and opens
 * HttpCaptureDetailActivity for a tapped row. initViews builds the adapter and RecyclerView.
 * initObservers hands the adapter the manager's own transactions list and registers a commit
 * listener, and initListeners wires up clicks and search. Both of those call the adapter, so
 * initViews must run before them. onDestroy removes the listener so the manager stops calling back
 * into a finished screen.
 */
package com.obdera.accmobile.httpcapture.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.adapter.CaptureInterfaceItemAdapter;
import com.obdera.accmobile.httpcapture.base.BaseActivity;
import com.obdera.accmobile.httpcapture.widget.SearchView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import net.alletro.core.CaptureManager;
import app.base.net.capture.model.CapturedRequest;
import app.util2.ListUtil;
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class HttpCaptureListActivity extends BaseActivity {
    private CaptureInterfaceItemAdapter adapter;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private List<CapturedRequest> allItems;
    private List<CapturedRequest> filteredItems;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initObservers() {
        // This is the manager's live list, not a copy, so new commits land in it, and
        // notifyDataSetChanged is enough to show them while the adapter holds this list.
        allItems= CaptureManager.getInstance().transactions;

        adapter.setItems(allItems);
        adapter.notifyDataSetChanged();
        CaptureManager.getInstance().setListener(new CaptureManager.TransactionListener() {
            @Override
            public void onCommit(CapturedRequest request) {
                if (adapter != null && request != null) {
                    // Posting to the UI thread keeps the adapter update on the main thread,
                    // whatever thread onCommit is called from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.activity_debug_list;
    }

    @Override
    public void initData() {
        getTitleView().setText(PermissionHelper.describe(this));
    }

    @Override
    public void initListeners() {
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setItemClickListener(new CaptureInterfaceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes whichever list the adapter currently holds, so after a search
                // it refers to the filtered results.
                CapturedRequest request = adapter.getItem(position);
                Bundle extras = new Bundle();
                // HttpCaptureDetailActivity reads urlKey, requestKey and responseKey; methodKey
                // and hostKey are passed along as well.
                extras.putString("methodKey",request.getMethod());
                extras.putString("hostKey",request.getHost());
                extras.putString("urlKey",request.getUrl());
                extras.putString("requestKey",request.getRequestBody());
                extras.putString("responseKey",request.getResponseBody());
                navigateWithBundle(extras, HttpCaptureDetailActivity.class);

            }
        });

        searchView.setOnSearchListener(new SearchView.OnSearchListener() {

            @Override
            public void onTextChanged2(String text) {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSearch(String searchText) {
                // A fresh list, so the captured list itself is never cleared
                filteredItems = new ArrayList<>();
                // Empty text hands the adapter the live captured list itself again, not a copy.
                if (TextUtils.isEmpty(searchText)) {
                    // Show all items if search text is empty
                    filteredItems = allItems;
                } else {
                    // Filter items based on search text
                    if (!ListUtil.isEmpty(allItems)) {
                        for (int i = 0; i < allItems.size(); i++) {
                            CapturedRequest request = allItems.get(i);
                            // Case-insensitive substring match on the URL; rows with a null
                            // request or a null URL are skipped.
                            if (request != null && request.getUrl() != null && request.getUrl().toLowerCase().contains(searchText.toLowerCase())) {
                                filteredItems.add(request);
                            }
                        }
                    }

                    // Method names are searched only when no URL matched. For example, the text
                    // post that appears in no URL still matches every request whose method is
                    // POST.
                    if (ListUtil.isEmpty(filteredItems)) {
                        for (int i = 0; i < allItems.size(); i++){
                            CapturedRequest request = allItems.get(i);
                            if (request != null){
                                if (!TextUtils.isEmpty(request.getMethod())) {
                                    if ( request.getMethod().toLowerCase().contains(searchText.toLowerCase())) {
                                        filteredItems.add(request);
                                    }
                                }
                            }
                        }
                    }

                }
                // Update adapter with filtered items
                adapter.setItems(filteredItems);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFocusChange2(View v, boolean hasFocus) {

            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when the captured list is empty, for example after it was cleared from
        // the home screen.
        if (ListUtil.isEmpty(CaptureManager.getInstance().transactions)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        CaptureManager.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        searchView = findViewById(IdResources.search_view);
        recyclerView = findViewById(IdResources.debugRecyclerView);
        //过滤项目
        filteredItems = new ArrayList<>();
        adapter=new CaptureInterfaceItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
