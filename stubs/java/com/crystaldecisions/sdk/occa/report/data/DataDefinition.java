package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's data definition: the field lists, groups and record filter of a report.
public class DataDefinition implements IDataDefinition
{
	public final Fields formulaFields= new Fields(), parameterFields= new Fields(), resultFields= new Fields(),
			summaryFields= new Fields();
	public final Groups groups= new Groups();
	public IFilter recordFilter;

	public Fields getFormulaFields()
	{
		return formulaFields;
	}

	public Fields getParameterFields()
	{
		return parameterFields;
	}

	public Fields getResultFields()
	{
		return resultFields;
	}

	public Fields getSummaryFields()
	{
		return summaryFields;
	}

	public Groups getGroups()
	{
		return groups;
	}

	public IFilter getRecordFilter()
	{
		return recordFilter;
	}
}
