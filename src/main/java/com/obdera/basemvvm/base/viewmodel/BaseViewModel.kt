/*
 * Base ViewModel that builds its model of type M lazily by reflection and exposes one-shot
 * LiveData channels for opening pages and finishing. onCleared passes clearing on to the model.
 */
package com.obdera.basemvvm.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obdera.basemvvm.base.livedata.SingleLiveEvent
import com.obdera.basemvvm.model.BaseModel
import com.obdera.basemvvm.common.util.ClassUtils

abstract class BaseViewModel<M:BaseModel>(application: Application) : AndroidViewModel(application) {
    val singleChangeLiveData by lazy { SingleChangeLiveData() }

    val model by lazy { createModel() }

    // 通过反射取得泛型参数对应的Model类并创建实例
    open fun createModel(): M? {
        val currentClass = ClassUtils.getGenericClass(this)
        // newInstance needs a no-arg constructor on the class that ClassUtils returns; the cast to
        // M is unchecked.
        return currentClass.newInstance() as M
    }

    class SingleChangeLiveData : SingleLiveEvent<Any?>() {
        open val openPageLiveData by lazy { SingleLiveEvent<UIOpenEntity>() }

        open val finishLiveData by lazy {
            SingleLiveEvent<Void?>()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Reading the lazy model here creates it if nothing read it before, so clearing can itself
        // run the reflection.
        model?.clear()
    }
}
