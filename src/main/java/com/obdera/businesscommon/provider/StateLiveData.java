/*
 * Subclass of the raw MutableLiveData type with no members of its own, so all behavior is
 * inherited.
 */
package com.obdera.businesscommon.provider;

import androidx.lifecycle.MutableLiveData;

public class StateLiveData<T> extends MutableLiveData {
}
