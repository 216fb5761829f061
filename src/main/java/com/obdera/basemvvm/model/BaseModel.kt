package com.obdera.basemvvm.model

/**
 * Model得基类
 */
open class BaseModel {
    // ViewModel清理时回调
    open fun clear(){

    }
}
