/*
 * Base type for a deferred unit of work run through execute().
 */
package com.obdera.web.bridge;

public abstract class Action {
	
	public abstract void execute();
	
}
