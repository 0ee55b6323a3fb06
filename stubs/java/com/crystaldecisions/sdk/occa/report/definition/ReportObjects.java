package com.crystaldecisions.sdk.occa.report.definition;

import java.util.ArrayList;

// Stand-in for the SDK's list of report objects.
public class ReportObjects extends ArrayList<IReportObject>
{
	private static final long serialVersionUID= 1L;

	public IReportObject getReportObject(int index)
	{
		return get(index);
	}
}
