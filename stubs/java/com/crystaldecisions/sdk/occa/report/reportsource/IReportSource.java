package com.crystaldecisions.sdk.occa.report.reportsource;

import com.crystaldecisions.sdk.occa.report.document.IReportDocument;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

// Stand-in for the SDK's report source of the page-server engine.
public interface IReportSource
{
	IReportDocument getReportDocument(RequestContext context, Object options) throws ReportSDKException;
}
