package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's table of a report.
public interface ITable
{
	String getName();

	String getAlias();

	String getDescription();

	String getQualifiedName();

	IConnectionInfo getConnectionInfo();

	Fields getDataFields();
}
