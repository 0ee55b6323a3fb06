package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IProcessingInfo;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.PropertySet;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

// Stand-in for the SDK's CMS objects: a <report> or <universe> element of repository.xml (Server: <server>).
class InfoObject implements IInfoObject
{
	// A Crystal Reports version such as 14.1a: major, minor, letter.
	private static final Pattern VERSION= Pattern.compile("(\\d+)\\.(\\d+)(\\D*)");

	final Element element;

	InfoObject(Element element)
	{
		this.element= element;
	}

	public int getID()
	{
		return Integer.parseInt(element.getAttribute("id"));
	}

	public String getCUID()
	{
		return element.getAttribute("cuid");
	}

	public String getTitle()
	{
		return element.getAttribute("title");
	}

	public String getKind()
	{
		return XmlFile.attr(element, "kind", element.getTagName().equals("report") ? "CrystalReport" : "Universe");
	}

	public IProperties properties()
	{
		// Each call builds a new property set from the element, so a value added to it is not kept
		// on the object, unlike the SDK, whose properties() gives the object's own property bag.
		PropertySet properties= new PropertySet().add("SI_ID", getID()).add("SI_CUID", getCUID())
				.add("SI_NAME", getTitle()).add("SI_KIND", getKind());
		for (String[] names : new String[][] { { "SI_DESCRIPTION", "description" }, { "SI_KEYWORD", "keywords" },
				{ "SI_AUTHOR", "author" } })
			if (element.hasAttribute(names[1]))
				properties.add(names[0], element.getAttribute(names[1]));
		Matcher version= VERSION.matcher(element.getAttribute("version"));
		if (version.matches())
			properties.add("SI_CRVERSION", new PropertySet().add("SI_MAJOR", Integer.valueOf(version.group(1)))
					.add("SI_MINOR", Integer.valueOf(version.group(2))).add("SI_LETTER", version.group(3)));
		if (element.hasAttribute("engine"))
			properties.add("SI_REPORT_ENGINE_TYPE", Integer.valueOf(element.getAttribute("engine")));
		return properties;
	}

	// A report's logons (SI_LOGON_INFO), each keeping or overriding the report's data source.
	public IProcessingInfo getProcessingInfo()
	{
		PropertySet properties= new PropertySet();
		if (element.getTagName().equals("report"))
		{
			List<Element> logons= XmlFile.children(element, "logon");
			PropertySet logonInfo= new PropertySet().add("SI_NUM_LOGONS", logons.size());
			for (int i= 0; i < logons.size(); i++)
			{
				Element logon= logons.get(i);
				logonInfo.add("SI_LOGON" + (i + 1), new PropertySet().add("SI_SUBREPORTNAME", logon.getAttribute("subreport"))
						.add("SI_USE_ORIGINALDS", !logon.getAttribute("original").equals("false"))
						.add("SI_CUSTOM_SERVER", logon.getAttribute("server")).add("SI_CUSTOM_DB", logon.getAttribute("db")));
			}
			properties.add("SI_LOGON_INFO", logonInfo);
		}
		return () -> properties;
	}
}
