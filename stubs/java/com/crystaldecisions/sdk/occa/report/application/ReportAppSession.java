package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;

import org.w3c.dom.Element;

// Stand-in for the SDK's session with an unmanaged RAS server; the server must be a running RAS server
// (kind rptappserver) of repository.xml in the "ras.config" folder, named by its name or its host name.
public class ReportAppSession
{
	private String reportAppServer= "";

	// Creates an instance of the service class, which must be a RAS client document.
	@SuppressWarnings("deprecation")
	public Object createService(String className)
			throws InstantiationException, IllegalAccessException, ReportSDKException, ClassNotFoundException
	{
		Class<?> serviceClass= Class.forName(className);
		if (!ReportClientDocument.class.isAssignableFrom(serviceClass))
			throw new ReportSDKException("Not a RAS service: " + className, null);
		return serviceClass.newInstance();
	}

	public void setReportAppServer(String name) throws ReportSDKException
	{
		if (name == null)
			throw new ReportSDKException("No RAS server name", null);
		reportAppServer= name;
	}

	public String getReportAppServer()
	{
		return reportAppServer;
	}

	public void initialize() throws ReportSDKException
	{
		if (reportAppServer.isEmpty())
			throw new ReportSDKException("No RAS server name", null);
		Element repository;
		try
		{
			repository= XmlFile.load(XmlFile.config("repository.xml"));
		}
		catch (Exception e)
		{
			throw new ReportSDKException("Cannot read the server list: " + e.getMessage(), e);
		}
		for (Element server : XmlFile.children(repository, "server"))
			if (server.getAttribute("serverKind").equals("rptappserver") && server.getAttribute("state").equals("RUNNING")
					&& (reportAppServer.equalsIgnoreCase(server.getAttribute("name"))
							|| reportAppServer.equalsIgnoreCase(server.getAttribute("serverName"))))
				return;
		throw new ReportSDKException("No running RAS server named '" + reportAppServer + "'", null);
	}
}
