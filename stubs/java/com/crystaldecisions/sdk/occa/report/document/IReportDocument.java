package com.crystaldecisions.sdk.occa.report.document;

import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;
import com.crystaldecisions.sdk.occa.report.data.IDatabase;
import com.crystaldecisions.sdk.occa.report.definition.IReportDefinition;

// Stand-in for the SDK's report document.
public interface IReportDocument
{
	ISummaryInfo getSummaryInfo();

	IDatabase getDatabase();

	IDataDefinition getDataDefinition();

	IReportDefinition getReportDefinition();
}
