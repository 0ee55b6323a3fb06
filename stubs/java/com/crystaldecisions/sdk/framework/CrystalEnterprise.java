package com.crystaldecisions.sdk.framework;

// Stand-in for the SDK's entry point to the CMS: the session manager of the stand-in CMS (repository.xml).
public class CrystalEnterprise
{
	public static ISessionMgr getSessionMgr()
	{
		return new SessionMgr();
	}
}
