/*
 * Places the bound layout inside a shared activity frame. It sets the base layout as content,
 * optionally puts a header at the top of the root LinearLayout, and adds binding.root to the
 * content frame so that it fills it. This relies on super.onCreate having already inflated
 * binding.
 */
package com.obdera.basemvvm.base.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.LayoutIds
import app.res3.ResourceIds
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * Activity基类------集成databinding
 */
abstract class BaseMVVMActivity<DB : ViewDataBinding, VM : BaseViewModel<*>> : BaseDataBindingActivity<DB, VM>() {
    protected lateinit var baseContent: FrameLayout
    protected lateinit var rootView: LinearLayout
    abstract fun getHeaderView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base_mvvm)
        // The !! throws if the base layout has no view with this id.
        rootView = findViewById<LinearLayout>(ResourceIds.ll_root)!!
        getHeaderView()?.let {
            // Index 0 puts the header above every child already in the root layout.
            rootView.addView(it, 0)
        }
        baseContent = findViewById<FrameLayout>(ResourceIds.base_content)!!
        // binding.root is still detached from the earlier inflate, so it can be added here once.
        baseContent.addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }
}
