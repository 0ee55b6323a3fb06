package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's data definition of a report.
public interface IDataDefinition
{
	Fields getFormulaFields();

	Fields getParameterFields();

	Fields getResultFields();

	Fields getSummaryFields();

	Groups getGroups();

	IFilter getRecordFilter();
}
