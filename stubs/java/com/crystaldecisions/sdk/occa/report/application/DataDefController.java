package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.document.ReportDocument;

// Stand-in for the SDK's controller of a report's data definition, filters and fields.
public class DataDefController
{
	private final ReportDocument report;

	DataDefController(ReportDocument report)
	{
		this.report= report;
	}

	public IDataDefinition getDataDefinition()
	{
		return report.dataDefinition;
	}

	public FilterController getGroupFilterController()
	{
		return new FilterController(report.filters.get("group"));
	}

	public FilterController getRecordFilterController()
	{
		return new FilterController(report.filters.get("record"));
	}

	public FilterController getSavedDataFilterController()
	{
		return new FilterController(report.filters.get("savedData"));
	}

	public FilterController getViewTimeFilterController()
	{
		return new FilterController(report.filters.get("viewTime"));
	}

	// A field of any kind of the report, those only named in the layout or in groups included; null if none.
	public IField findFieldByFormulaForm(String formulaForm)
	{
		return report.findField(formulaForm);
	}
}
