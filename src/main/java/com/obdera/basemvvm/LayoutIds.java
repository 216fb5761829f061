/*
 * Holds the base MVVM activity's layout id, read from the business-common R class.
 */
package com.obdera.basemvvm;

import com.obdera.businesscommon.R;

/**
 * 布局资源
 */
public final class LayoutIds {
    public static final int activity_base_mvvm = R.layout.activity_base_mvvm;
}
