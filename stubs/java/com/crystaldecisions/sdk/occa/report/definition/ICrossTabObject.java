package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's crosstab object.
public interface ICrossTabObject extends IReportObject
{
	ICrossTabDefinition getCrossTabDefinition();
}
