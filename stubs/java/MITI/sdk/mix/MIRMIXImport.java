package MITI.sdk.mix;

import MITI.MIRException;
import MITI.sdk.MIRObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the host's model file reader: reads the format that MIRMIXExport writes and
 * returns its first object.
 */
public class MIRMIXImport
{
	public static MIRObject load(File file) throws MIRException
	{
		try
		{
			NodeList nodes= DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
					.getDocumentElement().getChildNodes();
			Map<String, MIRObject> objects= new HashMap<String, MIRObject>();
			MIRObject root= null;
			for (int i= 0; i < nodes.getLength(); i++)
				if (nodes.item(i) instanceof Element)
				{
					Element element= (Element) nodes.item(i);
					MIRObject object= (MIRObject) Class.forName("MITI.sdk." + element.getTagName())
							.getDeclaredConstructor().newInstance();
					NamedNodeMap attributes= element.getAttributes();
					for (int j= 0; j < attributes.getLength(); j++)
						if (! attributes.item(j).getNodeName().equals("id"))
							object.set(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
					objects.put(element.getAttribute("id"), object);
					if (root == null)
						root= object;
				}
			for (int i= 0; i < nodes.getLength(); i++)
				if (nodes.item(i) instanceof Element)
				{
					Element element= (Element) nodes.item(i);
					for (Node link= element.getFirstChild(); link != null; link= link.getNextSibling())
						if (link instanceof Element)
						{
							MIRObject other= objects.get(((Element) link).getAttribute("ref"));
							if (other == null)
								throw new MIRException("Unknown object " + ((Element) link).getAttribute("ref"));
							objects.get(element.getAttribute("id")).link(link.getNodeName(), other);
						}
				}
			if (root == null)
				throw new MIRException("No object in " + file);
			return root;
		}
		catch (MIRException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new MIRException("Cannot read the model file " + file + ": " + e, e);
		}
	}
}
