package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's report definition (the layout).
public interface IReportDefinition
{
	Areas getAreas();
}
