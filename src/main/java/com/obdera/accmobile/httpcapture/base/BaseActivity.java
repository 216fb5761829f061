/*
 * Base screen that puts a shared toolbar above each page's own layout and runs page setup through
 * the PageSetup hooks. onCreate rebuilds the window content as a vertical LinearLayout holding the
 * toolbar. It then routes setContentView into that container, so the subclass layout from
 * getLayoutId stacks beneath the toolbar. Finally it hides the action bar and calls initViews,
 * initData, initListeners and initObservers in that order.
 */
package com.obdera.accmobile.httpcapture.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.resources.IdResources;
import app.resources.LayoutResources;

public abstract class BaseActivity extends AppCompatActivity implements PageSetup {

    private LinearLayout contentLayout;

    public Context context;

    private Button leftButton;

    private TextView rightView;

    private TextView titleView;

    public BaseActivity() {
        // Set during construction, so subclasses can use the activity as a Context through this
        // field.
        this.context = this;
    }

    /**
     * 初始化视图
     *
     * @param contentView 布局
     */
    private void initContentView(@LayoutRes int contentView) {
        ViewGroup rootViwe = findViewById(android.R.id.content);
        rootViwe.removeAllViews();
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootViwe.addView(contentLayout);
        LayoutInflater.from(this).inflate(contentView, contentLayout, true);
        // The toolbar views are looked up here, so the getters return null until onCreate has run,
        // or when the toolbar layout lacks that id.
        titleView = findViewById(IdResources.bar_title);
        leftButton = findViewById(IdResources.bar_left_btn);
        rightView = findViewById(IdResources.bar_right_tv);
    }

    /**
     * 跳转
     * @param bundle 数据
     * @param cls 目标
     */
    protected final void navigateWithBundle(@NonNull Bundle bundle,@NonNull Class<?> cls){
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转
     * @param cls 目标
     */
    protected final void navigateTo(@NonNull Class<?> cls){
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示toolbar
        initContentView(LayoutResources.toolbar_layout);
        // 显示当前layout
        setContentView(getLayoutId());
        // 隐藏标题栏
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The hooks run after both layouts are in place, so initViews can find views from either
        // one.
        initViews();
        initData();
        initListeners();
        initObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Adds the layout as another child of the shared container instead of replacing the window
        // content, which keeps the toolbar on top.
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public TextView getRightView() {
        return rightView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
