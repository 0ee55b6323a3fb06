package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's section of a report area.
public interface ISection
{
	AreaSectionKind getKind();

	String getName();

	ReportObjects getReportObjects();
}
