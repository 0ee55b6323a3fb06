package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's database table; the base of command tables and procedures.
public class Table implements ITable
{
	public String name, alias, description, qualifiedName;
	public IConnectionInfo connectionInfo;
	public final Fields dataFields= new Fields();

	public String getName()
	{
		return name;
	}

	public String getAlias()
	{
		return alias;
	}

	public String getDescription()
	{
		return description;
	}

	public String getQualifiedName()
	{
		return qualifiedName;
	}

	public IConnectionInfo getConnectionInfo()
	{
		return connectionInfo;
	}

	public Fields getDataFields()
	{
		return dataFields;
	}
}
