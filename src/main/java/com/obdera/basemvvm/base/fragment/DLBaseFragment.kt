package com.obdera.basemvvm.base.fragment

import androidx.fragment.app.Fragment

/**
 * Fragment基类
 */
abstract class DLBaseFragment : Fragment()
