package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's field heading object.
public interface IFieldHeadingObject extends IReportObject
{
	String getFieldObjectName();
}
