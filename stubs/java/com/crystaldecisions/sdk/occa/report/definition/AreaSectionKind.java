package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's kinds of report area and section.
public enum AreaSectionKind
{
	detail, groupFooter, groupHeader, invalid, pageFooter, pageHeader, reportFooter, reportHeader, wholeReport
}
