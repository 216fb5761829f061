/*
 * Shows the external systems the user can log in to. When one is tapped, the activity stamps that
 * system's sign onto the user, saves the user and opens the merged-login web page. The static
 * start method packs the system list and the User into the Intent extras. init reads them back
 * into fields that initViews passes to the adapter and that the tap handler indexes by position.
 * If no systems arrive, the activity finishes itself.
 */
package com.obdera.zhongjiaxie.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.PrivacyHelper;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.account.api.LoginApi;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.login.adapter.SelectLoginSystemAdapter;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean.OutSystemListBean;
import com.obdera.zhongjiaxie.login.bean.User;

import app.util2.ListUtil;
import app.log2.DLLog;

import java.util.ArrayList;
import java.util.List;

public class SelectLoginSystemActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SelectLoginSystemAdapter adapter;
    /**
     * Systems offered for selection, filled from the Intent in init. The adapter receives this
     * same list, and its click positions index into it.
     */
    private List<OutSystemListBean> outSystemList;
    /**
     * User passed in by the caller; it gets the chosen system's sign before it is saved and used
     * to build the login URL.
     */
    private User user;


    /**
     * 进入活动
     *
     * @param context        上下文
     * @param outSystemList  选择账号
     */
    public static void start(Context context, List<OutSystemListBean> outSystemList,User user) {
        // Nothing is started for a null context or a null list. The list is cast to ArrayList for
        // putParcelableArrayList, so callers must pass an ArrayList of Parcelable beans.
        if (context != null && outSystemList!=null) {
            DLLog.logError("wang","-=---------");
            Intent intent = new Intent(context, SelectLoginSystemActivity.class);
            Bundle bundle = new Bundle();
            // These two keys must match the keys init reads back.
            bundle.putParcelableArrayList("outSystemListBeans", (ArrayList<? extends Parcelable>) outSystemList);
            bundle.putParcelable("User",user);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_select_login_system);
    }

    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            // A missing extra leaves the field null.
            outSystemList = bundle.getParcelableArrayList("outSystemListBeans");
            user = bundle.getParcelable("User");
            DLLog.logError("wang","-=---------111111");
        }
        // With no systems to choose from, there is nothing to show, so the screen closes.
        if (ListUtil.isEmpty(outSystemList)){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter reports the row position, which is used directly as an index into
        // outSystemList, so the adapter must list the same items in the same order.
        adapter.setOnSystemClickListener(new SelectLoginSystemAdapter.OnSystemClickListener() {
            @Override
            public void onItemClick(int pos) {
                OutSystemListBean outSystemListBean = outSystemList.get(pos);
                String outSystemSign = outSystemListBean.getOutSystemSign();
                // Choosing a system records the privacy terms as accepted before the user is
                // saved.
                PrivacyHelper.setPrivacyAccepted(Boolean.TRUE);
                user.setOutSystemSign(outSystemSign);
                // The user is stored with the chosen sign first; then the same object builds the
                // merged-login URL that the web screen opens.
                UserDao.saveUser(user);
                String url = LoginApi.getInstance().postLoginAppMerge(user);
                WebMainActivity.launch(context, url);
            }
        });
    }

    @Override
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

    @Override
    protected void initViews() {
        titleBar.getTextView().setText(getString(R.string.select_login_system));
        recyclerView = findViewById(R.id.rv_login_system);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the list instance that the tap handler indexes.
        adapter = new SelectLoginSystemAdapter(this, outSystemList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onAfterInit() {

    }

}
