/*
 * Gives an activity a view model resolved from its own generic type argument, and turns view model
 * events into finishing or navigation. onCreate creates viewModel first and then subscribes to its
 * events, so the observers can read it. A navigation event picks a target class first, then a
 * router path, then the default hook. Every launch that expects a result goes through one launcher
 * registered when the activity is constructed, and that launcher hands each result to the single
 * stored callback.
 */
package com.obdera.basemvvm.base.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModelProvider
import com.obdera.basemvvm.base.viewmodel.BaseViewModel
import com.obdera.basemvvm.common.util.ClassUtils

/**
 * Activity基类泛型增加对 ViewModel 支持
 */
abstract class BaseVMActivity<VM : BaseViewModel<*>> : DLBaseActivity() {

    /**
     * 每个 Activity 持有一个独立的 ViewModel
     */
    protected lateinit var viewModel: VM

    // 定义成员变量接收回调
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    // 使用现代方式注册 ActivityResultLauncher
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        resultCallback?.invoke(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化 ViewModel
        viewModel = createViewModel()
        // 注册生命周期事件
        observeViewModel()
    }

    private fun createViewModel(): VM {
        // The class that ClassUtils returns for index 1 is cast unchecked to Class<VM>.
        // ViewModelProvider(this) scopes the instance to this activity's ViewModelStore, so it
        // outlives configuration changes.
        return ViewModelProvider(this).get(ClassUtils.getGenericClass(this, 1) as Class<VM>)
    }

    /**
     * 页面跳转
     *
     * @param clazz Class目标
     * @param bundle 参数
     * @param flags 参数
     * @param callback 返回参数
     */
    open fun navigateTo(clazz: Class<*>, bundle: Bundle?, flags: Int, callback: ((ActivityResult) -> Unit)?) {
        val intent = Intent(this, clazz)
        // -1 means "add no flags". Any other value, even 0, is passed to addFlags.
        if (flags != -1) {
            intent.addFlags(flags)
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }

        // resultCallback holds only the latest callback. The launcher invokes whatever is stored
        // when a result arrives, so a second launch replaces the first callback.
        if (callback != null) {
            resultCallback = callback // 保存回调
            resultLauncher.launch(intent) // 调用
        } else {
            startActivity(intent)
        }

    }

    /**
     * 页面跳转
     *
     * @param routerPath 路由路径
     * @param bundle 参数
     * @param flags 参数
     * @param callback 返回参数
     */
    open fun navigateToRouter(routerPath: String, bundle: Bundle?, flags: Int, callback: ((ActivityResult) -> Unit)?) {
    }

    /**
     * 未确定页面跳转
     * @param bundle 参数
     */
    open fun onDefaultNavigation(bundle: Bundle?) {
    }

    /**
     * An override must call super, or the finish and navigation subscriptions are never made.
     */
    @CallSuper
    open fun observeViewModel() {
        // 订阅页面关闭事件
        viewModel.singleChangeLiveData.finishLiveData.observe(this) {
            finish()
        }
        // 订阅页面跳转事件
        viewModel.singleChangeLiveData.openPageLiveData.observe(this) {
            // clazz wins over routerPath. With neither set, only the bundle reaches
            // onDefaultNavigation, which does nothing unless overridden.
            it?.let {
                if (null != it.clazz) {
                    navigateTo(it.clazz, it.bundle, it.flags, it.resultCallBack)
                } else if (null != it.routerPath) {
                    navigateToRouter(it.routerPath, it.bundle, it.flags, it.resultCallBack)
                } else {
                    onDefaultNavigation(it.bundle)
                }
            }

        }
    }

}
