package com.crystaldecisions.sdk.occa.report.definition;

import com.crystaldecisions.sdk.occa.report.lib.ReportObjectKind;

// Stand-in for the SDK's report object (of any kind).
public interface IReportObject
{
	String getName();

	ReportObjectKind getKind();

	IObjectFormat getFormat();
}
