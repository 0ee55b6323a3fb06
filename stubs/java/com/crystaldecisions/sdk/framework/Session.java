package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.application.ReportReader;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;
import com.crystaldecisions.sdk.occa.report.reportsource.IReportSource;
import com.crystaldecisions.sdk.occa.report.reportsource.IReportSourceFactory2;
import com.crystaldecisions.sdk.occa.security.IUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

// Stand-in for the SDK's session on the stand-in CMS: the user's info, the InfoStore (queries on
// repository.xml) and the RAS and page-server report factories over the report files it names.
class Session implements IEnterpriseSession
{
	// SELECT <properties> FROM <table> WHERE SI_KIND='Kind' or WHERE SI_KIND IN ('Kind1', 'Kind2', ...)
	private static final Pattern QUERY= Pattern.compile("SELECT\\s.+?\\sFROM\\s+(CI_SYSTEMOBJECTS|CI_INFOOBJECTS"
			+ "|CI_APPOBJECTS)\\s+WHERE\\s+SI_KIND\\s*(?:=\\s*'([^']*)'|IN\\s*\\(([^)]*)\\))", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	// The repository.xml element of the objects of each table.
	private static final Map<String, String> TABLES= Map.of("CI_SYSTEMOBJECTS", "server", "CI_INFOOBJECTS", "report",
			"CI_APPOBJECTS", "universe");
	private static int sessions;

	private final Element repository, user;
	private final File folder;
	private final String cuid;
	private boolean loggedOn= true;

	Session(Element repository, File folder, Element user)
	{
		this.repository= repository;
		this.folder= folder;
		this.user= user;
		cuid= repository.getAttribute("cms") + "-" + user.getAttribute("name") + "-" + ++sessions;
	}

	public IUserInfo getUserInfo()
	{
		int expiry= Integer.parseInt(user.getAttribute("expiry"));
		return () -> expiry;
	}

	public Object getService(String name) throws SDKException
	{
		if (!loggedOn)
			throw new SDKException("The session " + cuid + " is logged off", null);
		return switch (name)
		{
			case "InfoStore" -> (IInfoStore) this::query;
			case "RASReportFactory" -> (IReportAppFactory) (report, options, locale) ->
			{
				ReportClientDocument document= new ReportClientDocument();
				try
				{
					document.open("rassdk://" + file(report).getPath(), options);
				}
				catch (ReportSDKException e)
				{
					throw new SDKException(e.getMessage(), e);
				}
				return document;
			};
			case "PSReportFactory" -> (IReportSourceFactory2) (report, locale) ->
			{
				File file= file(report);
				return (IReportSource) (context, options) -> ReportReader.read(file);
			};
			default -> throw new SDKException("Unknown service '" + name + "'", null);
		};
	}

	public int getEnterpriseVersion()
	{
		return Integer.parseInt(repository.getAttribute("version"));
	}

	public String getSessionCUID()
	{
		return cuid;
	}

	public void logoff()
	{
		loggedOn= false;
	}

	/**
	 * Only a WHERE on SI_KIND (an equality or an IN list) is understood here, and any other query
	 * fails with SDKException, whereas the CMS query language also takes other conditions, such as
	 * on SI_ID or SI_PARENTID.
	 */
	private List<IInfoObject> query(String query) throws SDKException
	{
		Matcher matcher= QUERY.matcher(query.trim());
		if (!matcher.matches())
			throw new SDKException("Cannot evaluate the query: " + query, null);
		List<String> kinds= new ArrayList<>();
		for (String kind : (matcher.group(2) != null ? matcher.group(2) : matcher.group(3)).split(","))
			kinds.add(kind.replace("'", "").trim().toLowerCase());
		List<IInfoObject> objects= new ArrayList<>();
		for (Element element : XmlFile.children(repository, TABLES.get(matcher.group(1).toUpperCase())))
		{
			InfoObject object= element.getTagName().equals("server") ? new Server(element) : new InfoObject(element);
			if (kinds.contains(object.getKind().toLowerCase()))
				objects.add(object);
		}
		return objects;
	}

	// The report file of a report object, relative to the repository's folder.
	private File file(IInfoObject report) throws ReportSDKException
	{
		File file= new File(folder, ((InfoObject) report).element.getAttribute("file"));
		if (!file.isFile())
			throw new ReportSDKException("No report file " + file + " for the report " + report.getID(), null);
		return file;
	}
}
