/*
 * Holds the tables and links that ReportReader adds; save writes just their counts as text.
 */
package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.xml.serialization.IXMLSerializable;
import com.crystaldecisions.xml.serialization.XMLSerializationContext;
import com.crystaldecisions.xml.serialization.XMLWriter;

// Stand-in for the SDK's database of a report: its tables and table links.
public class Database implements IDatabase, IXMLSerializable
{
	public final Tables tables= new Tables();
	public final TableLinks tableLinks= new TableLinks();

	public Tables getTables()
	{
		return tables;
	}

	public TableLinks getTableLinks()
	{
		return tableLinks;
	}

	public void save(XMLWriter writer, XMLSerializationContext context)
	{
		writer.writeTextElement("Database", tables.size() + " tables, " + tableLinks.size() + " links");
	}
}
