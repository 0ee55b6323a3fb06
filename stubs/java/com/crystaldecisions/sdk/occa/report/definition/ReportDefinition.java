package com.crystaldecisions.sdk.occa.report.definition;

import com.crystaldecisions.xml.serialization.IXMLSerializable;
import com.crystaldecisions.xml.serialization.XMLSerializationContext;
import com.crystaldecisions.xml.serialization.XMLWriter;

// Stand-in for the SDK's report definition: the areas of a report's layout.
public class ReportDefinition implements IReportDefinition, IXMLSerializable
{
	public final Areas areas= new Areas();

	public Areas getAreas()
	{
		return areas;
	}

	public void save(XMLWriter writer, XMLSerializationContext context)
	{
		writer.writeTextElement("ReportDefinition", areas.size() + " areas");
	}
}
