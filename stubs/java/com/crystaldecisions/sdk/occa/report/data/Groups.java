package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's list of report groups.
public class Groups extends ArrayList<IGroup>
{
	private static final long serialVersionUID= 1L;

	public IGroup getGroup(int index)
	{
		return get(index);
	}
}
