package com.crystaldecisions.sdk.occa.report.lib;

import java.util.ArrayList;

// Stand-in for the SDK's list of strings.
public class Strings extends ArrayList<String> implements IStrings
{
	private static final long serialVersionUID= 1L;

	public String getString(int index)
	{
		return get(index);
	}
}
