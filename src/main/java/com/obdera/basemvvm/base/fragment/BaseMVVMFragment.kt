/*
 * Keeps a single root view across view recreations. onCreateView inflates the base layout only
 * once. On later calls it detaches the cached root from its old parent and returns it. After super
 * has created a fresh binding, onViewCreated swaps the header and replaces the content frame's
 * children with the new binding root. loadData runs on resume only until the first pause.
 */
package com.obdera.basemvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.LayoutIds
import app.res3.ResourceIds
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * Fragment基类------集成databinding
 */
abstract class BaseMVVMFragment<DB : ViewDataBinding, VM : BaseViewModel<*>> : BaseDataBindingFragment<DB, VM>() {

    protected var baseContent: FrameLayout? = null
        private set
    private var rootView: LinearLayout? = null
    private var headerView: View? = null

    abstract fun getHeaderView(): View?

    /**
     * 标记是否已Pause
     */
    private var paused = false

    abstract fun loadData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates on the first call only; afterwards the cached root is reused.
        if (rootView == null) {
            rootView = LayoutInflater.from(hostActivity).inflate(LayoutIds.activity_base_mvvm, container, false) as LinearLayout
        } else {
            (rootView?.parent as? ViewGroup)?.run {
                removeView(rootView)
            }
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // paused is never reset, so loadData runs only on resumes before the first onPause,
        // normally just the first one.
        if (paused) return
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the header added by the previous view creation, so headers do not stack at index
        // 0.
        headerView?.let { rootView?.removeView(it) }
        headerView = getHeaderView()
        headerView?.let {
            rootView?.addView(it, 0)
        }
        baseContent = rootView?.findViewById(ResourceIds.base_content)
        // Clears the binding root left over from the previous view creation before adding the new
        // one.
        baseContent?.removeAllViews()
        baseContent?.addView(binding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
    }
}
