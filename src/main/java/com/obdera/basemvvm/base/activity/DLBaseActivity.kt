package com.obdera.basemvvm.base.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Activity基类
 */
abstract class DLBaseActivity : AppCompatActivity()
