package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's list of values (a parameter's default values).
public class Values extends ArrayList<IValue>
{
	private static final long serialVersionUID= 1L;

	public IValue getValue(int index)
	{
		return get(index);
	}
}
