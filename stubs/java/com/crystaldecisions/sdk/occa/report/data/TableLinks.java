package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's list of the table links of a report.
public class TableLinks extends ArrayList<ITableLink>
{
	private static final long serialVersionUID= 1L;

	public ITableLink getTableLink(int index)
	{
		return get(index);
	}
}
