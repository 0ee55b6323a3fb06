package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's summary operations; a summary's formula form starts with the name capitalized.
public enum SummaryOperation
{
	sum, average, maximum, minimum, count, distinctCount, weightedAverage
}
