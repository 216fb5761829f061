/*
 * Declares an empty annotation that is kept only in source and is not present in compiled classes.
 */
package com.obdera.dlplayer.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BaseConstant$TIMER_TYPE {

}
