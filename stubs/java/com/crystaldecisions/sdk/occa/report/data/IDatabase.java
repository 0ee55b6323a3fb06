package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's database of a report: its tables and table links.
public interface IDatabase
{
	Tables getTables();

	TableLinks getTableLinks();
}
