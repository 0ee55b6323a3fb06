package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's subreport object.
public interface ISubreportObject extends IReportObject
{
	String getSubreportName();
}
