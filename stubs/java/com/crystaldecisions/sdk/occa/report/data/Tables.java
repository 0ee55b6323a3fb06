package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's list of the tables of a report.
public class Tables extends ArrayList<ITable>
{
	private static final long serialVersionUID= 1L;

	public ITable getTable(int index)
	{
		return get(index);
	}
}
