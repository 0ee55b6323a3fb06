package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's kinds of condition formula of an object's format.
public enum ObjectFormatConditionFormulaType
{
	toolTipText, hyperlink
}
