package com.crystaldecisions.sdk.occa.report.reportsource;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

// Stand-in for the SDK's factory of page-server report sources (the "PSReportFactory" service).
public interface IReportSourceFactory2
{
	IReportSource createReportSource(IInfoObject report, Locale locale) throws ReportSDKException;
}
