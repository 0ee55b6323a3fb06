package com.crystaldecisions.xml.serialization;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

// Stand-in for the SDK's XML writer: plain UTF-8 XML.
public class XMLWriter
{
	private final PrintWriter out;
	private final SaveOption option;
	private final Set<String> written= new HashSet<>();

	public XMLWriter(OutputStream stream, SaveOption option)
	{
		out= new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
		this.option= option;
	}

	public void writeStartDocument()
	{
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	public void writeEndDocument()
	{
		out.println();
	}

	// Writes <tag>text</tag>, the text escaped.
	public void writeTextElement(String tag, String text)
	{
		if (written.add(tag + ">" + text) || !option.skipWritingIdenticalObject)
			out.print("<" + tag + ">" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">");
	}

	public void flush()
	{
		out.flush();
	}
}
