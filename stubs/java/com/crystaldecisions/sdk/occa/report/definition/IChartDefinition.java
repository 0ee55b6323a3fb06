package com.crystaldecisions.sdk.occa.report.definition;

import com.crystaldecisions.sdk.occa.report.data.Fields;

// Stand-in for the SDK's chart definition: its condition (axis) fields and data fields.
public interface IChartDefinition
{
	Fields getConditionFields();

	Fields getDataFields();
}
