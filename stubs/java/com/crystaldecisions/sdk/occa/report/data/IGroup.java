package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's report group.
public interface IGroup
{
	IField getConditionField();
}
