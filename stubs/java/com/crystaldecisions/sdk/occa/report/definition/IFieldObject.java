package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's field object; its data source name is the field's formula form.
public interface IFieldObject extends IReportObject
{
	String getDataSourceName();
}
