package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's kinds of report field (an SQL expression is a formula field of SQL syntax).
public enum FieldKind
{
	DBField, formulaField, groupNameField, parameterField, runningTotalField, specialField, summaryField
}
