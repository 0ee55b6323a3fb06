package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.IStrings;

// Stand-in for the SDK's link (join) between two tables of a report.
public interface ITableLink
{
	TableJoinType getJoinType();

	String getSourceTableAlias();

	String getTargetTableAlias();

	IStrings getSourceFieldNames();

	IStrings getTargetFieldNames();
}
