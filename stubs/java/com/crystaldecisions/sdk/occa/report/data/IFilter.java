package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's filter (a report's record filter).
public interface IFilter
{
	FilterItems getFilterItems();
}
