/*
 * Inflates a data-binding layout for an activity and binds the activity's view model into it as a
 * layout variable. Its onCreate runs the parent onCreate first, which creates the view model, and
 * only then builds the binding. The binding root is inflated detached, so a subclass must attach
 * it to the window itself.
 */
package com.obdera.basemvvm.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * Activity基类------集成databinding
 */
abstract class BaseDataBindingActivity<DB : ViewDataBinding, VM : BaseViewModel<*>> : BaseVMActivity<VM>() {

    /**
     * 获取 ViewDataBinding 对象
     */
    protected lateinit var binding: DB

    /**
     * 获取布局 ID
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 获取 DataBinding 中的变量id
     */
    abstract fun getVariableId(): Int

    /**
     * 初始化 Binding
     */
    private fun initBinding() {
        // The parent is null and attachToParent is false, so binding.root belongs to no view
        // hierarchy yet.
        binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(this), getLayoutId(), null, false)
        // 绑定数据到布局文件
        binding.lifecycleOwner = this // 支持双向数据绑定
        // viewModel must already be initialized here; otherwise the lateinit read throws.
        binding.setVariable(getVariableId(), viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must follow super.onCreate, because that call assigns viewModel in BaseVMActivity.
        initBinding() // 初始化 Binding
    }
}
