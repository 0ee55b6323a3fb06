package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

// Stand-in for the SDK's list of areas.
public class Areas extends ArrayList<IArea>
{
	private static final long serialVersionUID= 1L;

	public IArea getArea(int index)
	{
		return get(index);
	}
}
