package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's chart object.
public interface IChartObject extends IReportObject
{
	IChartDefinition getChartDefinition();
}
