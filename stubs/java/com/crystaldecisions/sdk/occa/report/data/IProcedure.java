package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's stored procedure used as a table.
public interface IProcedure extends ITable
{
	Fields getParameters();
}
