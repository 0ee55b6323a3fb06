package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

// Stand-in for the SDK's list of sections.
public class Sections extends ArrayList<ISection>
{
	private static final long serialVersionUID= 1L;

	public ISection getSection(int index)
	{
		return get(index);
	}
}
