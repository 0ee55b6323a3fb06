package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;

// Stand-in for the SDK's session manager: logs on to a CMS.
public interface ISessionMgr
{
	IEnterpriseLogonInformation createLogonInfo();

	IEnterpriseSession logonEx(String user, String password, String cms, String authType,
			IEnterpriseLogonInformation logonInfo) throws SDKException;
}
