package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;

import java.io.File;

import org.w3c.dom.Element;

// Stand-in CMS logon: checks the CMS name, the user, the password and the authentication type against
// repository.xml in the "ras.config" folder (its format is described at the top of that file).
class SessionMgr implements ISessionMgr
{
	// The stand-in CMS accepts any client type.
	public IEnterpriseLogonInformation createLogonInfo()
	{
		return type -> { };
	}

	public IEnterpriseSession logonEx(String user, String password, String cms, String authType,
			IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		File file= XmlFile.config("repository.xml");
		Element repository;
		try
		{
			repository= XmlFile.load(file);
		}
		catch (Exception e)
		{
			throw new SDKException("Cannot read the CMS repository " + file + ": " + e.getMessage(), e);
		}
		// A ":port" after the CMS name is allowed.
		if (!cms.replaceFirst(":\\d+$", "").equalsIgnoreCase(repository.getAttribute("cms")))
			throw new SDKException("Cannot reach the CMS '" + cms + "'", null);
		for (Element account : XmlFile.children(repository, "user"))
			if (account.getAttribute("name").equalsIgnoreCase(user))
			{
				if (!account.getAttribute("password").equals(password))
					throw new SDKException("Wrong password for the user '" + user + "'", null);
				if (!account.getAttribute("auth").equals(authType))
					throw new SDKException("The user '" + user + "' does not log on with " + authType, null);
				return new Session(repository, file.getParentFile(), account);
			}
		throw new SDKException("Unknown user '" + user + "' on the CMS '" + cms + "'", null);
	}
}
