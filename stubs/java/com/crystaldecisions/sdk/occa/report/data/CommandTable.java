package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's command table.
public class CommandTable extends Table implements ICommandTable
{
	public String commandText= "";

	public String getCommandText()
	{
		return commandText;
	}
}
