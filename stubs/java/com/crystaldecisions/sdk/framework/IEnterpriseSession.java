package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.security.IUserInfo;

// Stand-in for the SDK's session with a CMS.
public interface IEnterpriseSession
{
	IUserInfo getUserInfo();

	// "InfoStore", "RASReportFactory" or "PSReportFactory".
	Object getService(String name) throws SDKException;

	int getEnterpriseVersion();

	String getSessionCUID();

	void logoff();
}
