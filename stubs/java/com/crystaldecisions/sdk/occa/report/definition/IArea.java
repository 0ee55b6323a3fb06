package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's report area.
public interface IArea
{
	AreaSectionKind getKind();

	String getName();

	Sections getSections();
}
