package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's condition formula.
public interface IConditionFormula
{
	String getText();
}
