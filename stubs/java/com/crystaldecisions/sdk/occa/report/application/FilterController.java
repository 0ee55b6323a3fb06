package com.crystaldecisions.sdk.occa.report.application;

// Stand-in for the SDK's controller of one filter of a report.
public class FilterController
{
	private final String formulaText;

	FilterController(String formulaText)
	{
		this.formulaText= formulaText;
	}

	// The filter's formula, or "" when the report has none.
	public String getFormulaText()
	{
		return formulaText == null ? "" : formulaText;
	}
}
