/*
 * Wraps one ReportDocument read by ReportReader; each getter calls report(), which throws until
 * open succeeds or after close.
 */
package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.document.IReportDocument;
import com.crystaldecisions.sdk.occa.report.document.ReportDocument;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.xml.serialization.IXMLSerializable;
import com.crystaldecisions.xml.serialization.XMLSerializationContext;
import com.crystaldecisions.xml.serialization.XMLWriter;

import java.io.File;

// Stand-in for the SDK's RAS client document: a report file opened through the stand-in RAS (ReportReader).
// It also serves as the client document of a subreport.
public class ReportClientDocument implements ISubreportClientDocument, IXMLSerializable
{
	private static final String PREFIX= "rassdk://";

	private String reportAppServer= "";
	private ReportDocument report;

	public ReportClientDocument()
	{
	}

	ReportClientDocument(ReportDocument report)
	{
		this.report= report;
	}

	public void setReportAppServer(String name) throws ReportSDKException
	{
		if (name == null)
			throw new ReportSDKException("No RAS server name", null);
		reportAppServer= name;
	}

	// Opens "rassdk://PATH", the report file at PATH; the stand-in has no use for the options.
	public void open(String path, int options) throws ReportSDKException
	{
		if (!path.startsWith(PREFIX))
			throw new ReportSDKException("Not a RAS document path: " + path, null);
		// Reads the file locally; unlike the SDK, no RAS server is asked to open it.
		report= ReportReader.read(new File(path.substring(PREFIX.length())));
	}

	public void close() throws ReportSDKException
	{
		report= null;
	}

	// The report file's name.
	public String displayName() throws ReportSDKException
	{
		return report().name;
	}

	public IReportDocument getReportDocument() throws ReportSDKException
	{
		return report();
	}

	public DatabaseController getDatabaseController() throws ReportSDKException
	{
		return new DatabaseController(report().database);
	}

	public DataDefController getDataDefController() throws ReportSDKException
	{
		return new DataDefController(report());
	}

	public SubreportController getSubreportController() throws ReportSDKException
	{
		return new SubreportController(report());
	}

	public ReportDefController getReportDefController() throws ReportSDKException
	{
		return new ReportDefController(report().reportDefinition);
	}

	public void save(XMLWriter writer, XMLSerializationContext context)
	{
		// Writes only the report's name, not the whole document as the SDK does.
		writer.writeTextElement("ReportClientDocument", report == null ? "" : report.name);
	}

	private ReportDocument report() throws ReportSDKException
	{
		if (report == null)
			throw new ReportSDKException("No report is open" + (reportAppServer.isEmpty() ? "" : " on " + reportAppServer), null);
		return report;
	}
}
