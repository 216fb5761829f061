/*
 * Makes each setValue reach at most one observer callback: setValue raises a pending flag, and
 * each observer that observe registers forwards a value only if it can atomically clear that flag
 * first.
 */
package com.obdera.basemvvm.base.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * livedata定义的通知消费一次的事件通知器
 */
open class SingleLiveEvent<T> :MutableLiveData<T>() {

    companion object

    private val pending=AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        //有多个观察者时只有一个会收到通知
        if(hasActiveObservers()){
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner) { t ->

            //如果本次的通知修改是对外发布的话，进行通知的分发，选择一个最先活跃进行相关的通知
            if (pending.compareAndSet(true,false)){
            observer.onChanged(t)}
            }
        }

    @MainThread
    override fun setValue(value: T?) {
        // Set before super.setValue, because dispatch to active observers happens inside that call
        // and needs the flag already raised.
        pending.set(true)
        super.setValue(value)
    }
}
