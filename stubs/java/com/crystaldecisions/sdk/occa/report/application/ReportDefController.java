package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.definition.IReportDefinition;

// Stand-in for the SDK's controller of a report's layout.
public class ReportDefController
{
	private final IReportDefinition reportDefinition;

	ReportDefController(IReportDefinition reportDefinition)
	{
		this.reportDefinition= reportDefinition;
	}

	public IReportDefinition getReportDefinition()
	{
		return reportDefinition;
	}
}
