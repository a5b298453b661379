/*
 * Lets an object receive and expose the AppContext it works under.
 */
package com.velvora.mobile.webservice.business;

import com.velvora.are.security.AppContext;

public interface AppContextSetting {
	public void setAppContext(AppContext appContext);

	public AppContext getAppContext();
}
