package com.crystaldecisions.sdk.occa.report.lib;

// Stand-in for the SDK's kinds of report object.
public enum ReportObjectKind
{
	blobField, box, chart, crosstab, field, fieldHeading, invalid, line, map, olapGrid, picture, subreport, text
}
