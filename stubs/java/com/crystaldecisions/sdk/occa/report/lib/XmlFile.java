package com.crystaldecisions.sdk.occa.report.lib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

// Not an SDK type: the stand-in SDK's reading of its own XML files (repository, options, reports).
public class XmlFile
{
	// A file of the folder in the "ras.config" system property.
	public static File config(String name)
	{
		return new File(System.getProperty("ras.config", "."), name);
	}

	public static Element load(File file) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}

	// The child elements with this tag, or all of them when the tag is null.
	public static List<Element> children(Element parent, String tag)
	{
		List<Element> children= new ArrayList<>();
		for (Node node= parent.getFirstChild(); node != null; node= node.getNextSibling())
			if (node instanceof Element && (tag == null || tag.equals(node.getNodeName())))
				children.add((Element) node);
		return children;
	}

	// The element's own text (not that of its children), trimmed.
	public static String text(Element element)
	{
		StringBuilder text= new StringBuilder();
		for (Node node= element.getFirstChild(); node != null; node= node.getNextSibling())
			if (node instanceof Text)
				text.append(node.getNodeValue());
		return text.toString().trim();
	}

	public static String attr(Element element, String name, String fallback)
	{
		return element.hasAttribute(name) ? element.getAttribute(name) : fallback;
	}
}
