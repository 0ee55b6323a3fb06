package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's running total field.
public interface IRunningTotalField extends IField
{
	IField getSummarizedField();

	IField getSecondarySummarizedField();

	SummaryOperation getOperation();
}
