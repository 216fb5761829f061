/*
 * Fragment counterpart of the activity data-binding base. It inflates the layout with the host
 * activity as context, makes the fragment the binding's lifecycle owner, and binds the view model.
 * All of this happens in onViewCreated, after the parent onViewCreated has created the view model.
 */
package com.obdera.basemvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * Fragment基类------集成databinding
 */
abstract class BaseDataBindingFragment<DB : ViewDataBinding, VM : BaseViewModel<*>> : BaseVMFragment<VM>() {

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
        // hostActivity is assigned in onAttach, which runs before onViewCreated.
        binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(hostActivity), getLayoutId(), null, false)
        // 绑定数据到布局文件
        binding.lifecycleOwner = this // 支持双向数据绑定
        // viewModel is assigned in BaseVMFragment.onViewCreated, which runs through the super call
        // below.
        binding.setVariable(getVariableId(), viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new binding is created on every view creation, replacing the previous one.
        initBinding() // 初始化 Binding
    }

}
