/*
 * Contract for reporting page views and tagged page actions.
 */
package com.obdera.web.bridge;

/**
 * 追踪
 */
public interface Tracker {
	  void trackPage(String tag);
	  void track(String pageTag, String... action);

}
