package com.crystaldecisions.sdk.occa.security;

// Stand-in for the SDK's information on the logged-on user.
public interface IUserInfo
{
	// Days before the password expires; 0 when it has expired.
	int getPasswordExpiry();
}
