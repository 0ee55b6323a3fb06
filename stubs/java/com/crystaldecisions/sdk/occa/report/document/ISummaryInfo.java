package com.crystaldecisions.sdk.occa.report.document;

// Stand-in for the SDK's summary information of a report.
public interface ISummaryInfo
{
	String getTitle();

	String getSubject();

	String getAuthor();

	String getKeywords();

	String getComments();
}
