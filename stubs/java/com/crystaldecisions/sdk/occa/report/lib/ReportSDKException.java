package com.crystaldecisions.sdk.occa.report.lib;

// Stand-in for the SDK's checked exception of the report (RAS) API.
public class ReportSDKException extends Exception
{
	private static final long serialVersionUID= 1L;

	public ReportSDKException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
