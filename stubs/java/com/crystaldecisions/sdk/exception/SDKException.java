package com.crystaldecisions.sdk.exception;

// Stand-in for the SDK's checked exception of the enterprise (CMS) API.
public class SDKException extends Exception
{
	private static final long serialVersionUID= 1L;

	public SDKException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
