/*
 * Lists and opens the subreports that ReportReader stored by name in the parent report.
 */
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.document.ReportDocument;
import com.crystaldecisions.sdk.occa.report.lib.IStrings;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.Strings;

// Stand-in for the SDK's controller of a report's subreports.
public class SubreportController
{
	private final ReportDocument report;

	SubreportController(ReportDocument report)
	{
		this.report= report;
	}

	public IStrings getSubreportNames() throws ReportSDKException
	{
		Strings names= new Strings();
		names.addAll(report.subreports.keySet());
		return names;
	}

	public ISubreportClientDocument getSubreport(String name) throws ReportSDKException
	{
		ReportDocument subreport= report.subreports.get(name);
		if (subreport == null)
			throw new ReportSDKException("No subreport named '" + name + "' in " + report.name, null);
		return new ReportClientDocument(subreport);
	}
}
