package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's text object.
public interface ITextObject extends IReportObject
{
	String getText();
}
