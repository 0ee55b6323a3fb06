package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's blob field object.
public interface IBlobFieldObject extends IReportObject
{
	String getDataSourceName();
}
