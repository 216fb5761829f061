/*
 * Mutable static strings, each empty until some code assigns it.
 */
package com.obdera.dlconfig.util.entity;

public class GlobalConst {

	public static String domain = "";
	// 平台来源
	public static String platformSource = "";
	// 应用名称
	public static String appName = "";
	// 应用标识
	public static String appFlag = "";

}
