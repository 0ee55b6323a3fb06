package com.crystaldecisions.sdk.occa.report.definition;

import com.crystaldecisions.sdk.occa.report.data.Fields;
import com.crystaldecisions.sdk.occa.report.lib.ReportObjectKind;

// Stand-in for the SDK's report objects: one class serves every kind, and is also its own format and its
// own chart or crosstab definition.
public class ReportObject implements IBlobFieldObject, IChartObject, ICrossTabObject, IFieldHeadingObject,
		IFieldObject, ISubreportObject, ITextObject, IObjectFormat, IChartDefinition, ICrossTabDefinition
{
	public final ReportObjectKind kind;
	public final String name;
	public String dataSourceName= "", text= "", fieldObjectName= "", subreportName= "", toolTipText= "",
			hyperlinkText= "";
	public final ObjectFormatConditionFormulas conditionFormulas= new ObjectFormatConditionFormulas();
	public final Fields conditionFields= new Fields(), dataFields= new Fields();

	public ReportObject(ReportObjectKind kind, String name)
	{
		this.kind= kind;
		this.name= name;
	}

	public String getName()
	{
		return name;
	}

	public ReportObjectKind getKind()
	{
		return kind;
	}

	/**
	 * This stub returns the object itself as its format; the SDK returns a separate format object.
	 */
	public IObjectFormat getFormat()
	{
		return this;
	}

	public String getDataSourceName()
	{
		return dataSourceName;
	}

	public String getText()
	{
		return text;
	}

	public String getFieldObjectName()
	{
		return fieldObjectName;
	}

	public String getSubreportName()
	{
		return subreportName;
	}

	public IChartDefinition getChartDefinition()
	{
		return kind == ReportObjectKind.chart ? this : null;
	}

	public ICrossTabDefinition getCrossTabDefinition()
	{
		return kind == ReportObjectKind.crosstab ? this : null;
	}

	public Fields getConditionFields()
	{
		return conditionFields;
	}

	public Fields getDataFields()
	{
		return dataFields;
	}

	public String getToolTipText()
	{
		return toolTipText;
	}

	public String getHyperlinkText()
	{
		return hyperlinkText;
	}

	public ObjectFormatConditionFormulas getConditionFormulas()
	{
		return conditionFormulas;
	}
}
