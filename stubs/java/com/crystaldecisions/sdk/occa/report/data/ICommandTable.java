package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's command table (a table defined by an SQL command).
public interface ICommandTable extends ITable
{
	String getCommandText();
}
