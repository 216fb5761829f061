/*
 * Search box that inflates an edit field with a cancel icon and forwards its events to a single
 * OnSearchListener. Focus changes and each text change are passed on as they happen. The Enter key
 * submits the current text and hides the keyboard. The cancel icon shows only while the field
 * holds text. Tapping it runs a caller-set click listener if there is one; otherwise it clears the
 * field, which hides the icon and reports empty text. Any listener may be left unset, and the
 * matching event is then dropped.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.resources.IdResources;
import app.resources.LayoutResources;

/**
 * 自定义搜索控件
 */
public class SearchView extends RelativeLayout {

    protected OnSearchListener searchListener;
    private EditText searchEdit;
    // 取消图标
    private ImageView cancelIcon;
    // 取消监听
    private OnClickListener cancelClickListener;
    private InputMethodManager inputMethodManager;
    private Context context;

    private RelativeLayout searchLayout;

    public SearchView(Context context) {
        super(context);
        initView(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化监听
     */
    private void setupListeners() {
        // 监听获取焦点
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null!=searchListener){
                    searchListener.onFocusChange2(v,hasFocus);
                }
            }
        });
        searchEdit.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers both a down and an up event. Acting only on the up means one key
                // press gives one submit.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    submitSearch();
                    hideKeyboard();
                }
                // Returning false leaves the key event unconsumed, so the edit field still handles
                // Enter in its usual way.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                String text = cs.toString();
                // Example: typing "a" into an empty field gives length 1 and shows the icon.
                // Deleting it back to length 0 sets the icon to GONE, so it takes no space.
                if (text.length() > 0) {
                    // Visibility is set only when it differs from the current state, which avoids
                    // a repeated update on each keystroke.
                    if (cancelIcon.getVisibility() != View.VISIBLE) {
                        cancelIcon.setVisibility(VISIBLE);
                    }
                } else {
                    if (cancelIcon.getVisibility() != View.GONE) {
                        cancelIcon.setVisibility(GONE);
                    }
                }


                // Reported after the icon update, with the full current text rather than only the
                // changed range.
                if (null!=searchListener){
                    searchListener.onTextChanged2(text);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom cancel listener replaces the default clearing; it does not run in
                // addition to it.
                if (null!=cancelClickListener){
                    cancelClickListener.onClick(v);
                }else {
                    clearSearchText();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(LayoutResources.search_view_layout, this, true);
        searchEdit = (EditText) view.findViewById(IdResources.et_search_words);
        cancelIcon = (ImageView) view.findViewById(IdResources.iv_search_cancle_icon);
        searchLayout = (RelativeLayout) view.findViewById(IdResources.rl_search);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The listeners need searchEdit and cancelIcon, so they are wired only after both lookups.
        setupListeners();
        hideKeyboard();
    }

    /**
     * 清空输入内容
     */
    public void clearSearchText() {
        // Setting empty text goes through the text watcher, so the icon hides and the listener
        // receives an empty string.
        searchEdit.setText("");
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * 提交
     */
    public void submitSearch() {
        if (null != searchListener) {
            // Passes the raw text to the listener without trimming it or checking whether it is
            // empty.
            searchListener.onSearch(getSearchContent());
        }
    }

    /**
     * 获取编辑框
     * @return 编辑框
     */
    public EditText getEdtSearch() {
        return searchEdit;
    }

    /**
     * 获取取消图标
     * @return 取消图标
     */
    public ImageView getIvCancel() {
        return cancelIcon;
    }

    /**
     * 获取输入值
     * @return 输入值，编辑框不存在时为null
     */
    public String getSearchContent() {
        return searchEdit == null ? null : searchEdit.getText().toString();
    }

    /**
     * 设置取消图标点击监听，替代默认的清空操作
     * @param listener 监听器
     */
    public void setIvCancelClickListener(OnClickListener listener) {
        // Passing null restores the default behaviour of clearing the field.
        this.cancelClickListener = listener;
    }

    /**
     * 设置监听器
     * @param listener 监听器
     */
    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * 改变监听
     */
    public interface OnSearchListener {

        void onFocusChange2(View v, boolean hasFocus);

        /**
         * 输入框发生变化
         *
         * @param text 当前输入
         */
        void onTextChanged2(String text);

        // 搜索
        void onSearch(String text);
    }
}
