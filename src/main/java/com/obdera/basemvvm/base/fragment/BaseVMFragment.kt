/*
 * Fragment counterpart of the view model base. It captures the host activity in onAttach, creates
 * the view model in onViewCreated, and observes finish and navigation events with
 * viewLifecycleOwner. Results from launched activities go through one launcher registered at
 * construction and a single replaceable callback.
 */
package com.obdera.basemvvm.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.obdera.basemvvm.base.viewmodel.BaseViewModel
import com.obdera.basemvvm.common.util.ClassUtils

/**
 * Fragment基类泛型增加对 ViewModel 支持
 */
abstract class BaseVMFragment<VM : BaseViewModel<*>> : DLBaseFragment() {

    /**
     * 每个 Fragment 持有一个独立的 ViewModel
     */
    lateinit var viewModel: VM

    /**
     * Null until onAttach sets it. This private field shadows Fragment's activity property inside
     * this class.
     */
    private var activity: Activity? = null

    protected val hostActivity
        get() = activity

    // 定义成员变量接收回调
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    // 使用现代方式注册 ActivityResultLauncher
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        resultCallback?.invoke(result)
    }


    /**
     * 此处不需要使用懒加载
     */
    fun createViewModel(): VM {
        // The ViewModelStore is scoped to the fragment, not its view, so the repeated calls from
        // onViewCreated get back the same instance.
        return ViewModelProvider(this).get(ClassUtils.getGenericClass(this, 1) as Class<VM>)
    }

    /**
     * 绑定页面事件，如页面关闭与跳转
     */
    open fun observeViewModel() {
        // 订阅页面关闭事件
        viewModel.singleChangeLiveData.finishLiveData.observe(viewLifecycleOwner) {
            // This finishes the whole host activity, not just the fragment. Nothing happens if
            // hostActivity is null.
            hostActivity?.finish()
        }
        // 订阅页面跳转事件
        viewModel.singleChangeLiveData.openPageLiveData.observe(viewLifecycleOwner) {
            it?.let {
                // clazz wins over routerPath. With neither set, only the bundle goes to
                // onDefaultNavigation.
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

    /**
     * 页面跳转
     *  @param clazz Class目标
     * @param bundle 参数
     * @param flags 参数
     * @param callback 返回参数
     */
    open fun navigateTo(clazz: Class<*>, bundle: Bundle?, flags: Int, callback: ((ActivityResult) -> Unit)?) {
        // The host activity is the Intent's context, so navigation needs the fragment to be
        // attached.
        val intent = Intent(hostActivity, clazz)
        // -1 means "add no flags". Any other value is passed to addFlags.
        if (flags != -1) {
            intent.addFlags(flags)
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // Only the latest callback is kept; a new launch replaces the earlier one.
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The explicit getActivity() reads the Fragment's host, not the private field.
        activity = getActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()
        // This must follow createViewModel, because the observers read viewModel.
        observeViewModel()
    }
}
