package com.crystaldecisions.sdk.occa.report.lib;

// Stand-in for the SDK's list of strings.
public interface IStrings
{
	int size();

	String getString(int index);
}
