package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's value (of a parameter).
public interface IValue
{
	String computeText();
}
