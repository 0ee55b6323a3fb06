package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.IStrings;
import com.crystaldecisions.sdk.occa.report.lib.Strings;

// Stand-in for the SDK's table link: a join type and the field names joined on each side.
public class TableLink implements ITableLink
{
	public TableJoinType joinType;
	public String sourceTableAlias, targetTableAlias;
	public final Strings sourceFieldNames= new Strings(), targetFieldNames= new Strings();

	public TableJoinType getJoinType()
	{
		return joinType;
	}

	public String getSourceTableAlias()
	{
		return sourceTableAlias;
	}

	public String getTargetTableAlias()
	{
		return targetTableAlias;
	}

	public IStrings getSourceFieldNames()
	{
		return sourceFieldNames;
	}

	public IStrings getTargetFieldNames()
	{
		return targetFieldNames;
	}
}
