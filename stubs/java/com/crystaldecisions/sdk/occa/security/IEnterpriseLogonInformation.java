package com.crystaldecisions.sdk.occa.security;

// Stand-in for the SDK's logon information.
public interface IEnterpriseLogonInformation
{
	void setClientType(String clientType);
}
