package com.obdera.basemvvm.base.viewmodel

import android.os.Bundle
import androidx.activity.result.ActivityResult

/**
 * ViewModel向UI层跳转的标准实体模型
 */
data class UIOpenEntity(val clazz: Class<*>? = null,
                        val routerPath: String? = null,
                        val bundle: Bundle? = null,
                        val flags: Int = -1, val resultCallBack: ((ActivityResult) -> Unit)?=null )
