package com.crystaldecisions.sdk.occa.report.document;

import org.w3c.dom.Element;

// Stand-in for the SDK's summary information: the attributes of a report file's <info> element.
public class SummaryInfo implements ISummaryInfo
{
	private final Element info;

	public SummaryInfo(Element info)
	{
		this.info= info;
	}

	public String getTitle()
	{
		return info.getAttribute("title");
	}

	public String getSubject()
	{
		return info.getAttribute("subject");
	}

	public String getAuthor()
	{
		return info.getAttribute("author");
	}

	public String getKeywords()
	{
		return info.getAttribute("keywords");
	}

	public String getComments()
	{
		return info.getAttribute("comments");
	}
}
