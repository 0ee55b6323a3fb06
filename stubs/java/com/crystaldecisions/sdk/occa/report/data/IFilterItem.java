package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's filter item.
public interface IFilterItem
{
	String computeText();
}
