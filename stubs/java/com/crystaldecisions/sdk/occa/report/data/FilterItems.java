package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's items of a filter: its comparisons and the operators between them.
public class FilterItems extends ArrayList<IFilterItem>
{
	private static final long serialVersionUID= 1L;

	public IFilterItem getFilterItem(int index)
	{
		return get(index);
	}
}
