package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

// Stand-in for the SDK's client document of a subreport.
public interface ISubreportClientDocument
{
	DatabaseController getDatabaseController() throws ReportSDKException;

	DataDefController getDataDefController() throws ReportSDKException;

	ReportDefController getReportDefController() throws ReportSDKException;
}
