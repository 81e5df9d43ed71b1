/*
 * Callback through which a finished request hands back its response text.
 */
package com.meldemex.rsenterprises.server;

public interface serverResultListener {
	
	public void onComplete(String result);

}
