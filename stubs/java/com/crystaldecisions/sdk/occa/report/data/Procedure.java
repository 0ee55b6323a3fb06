package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's stored procedure table.
public class Procedure extends Table implements IProcedure
{
	public final Fields parameters= new Fields();

	public Fields getParameters()
	{
		return parameters;
	}
}
