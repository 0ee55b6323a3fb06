package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's format of a report object.
public interface IObjectFormat
{
	String getToolTipText();

	String getHyperlinkText();

	ObjectFormatConditionFormulas getConditionFormulas();
}
