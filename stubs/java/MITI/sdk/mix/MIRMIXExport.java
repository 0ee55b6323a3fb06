package MITI.sdk.mix;

import MITI.sdk.MIRObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the host's model file writer. The format, read back by MIRMIXImport:
 * <pre>
 * &lt;mix&gt;
 *   &lt;MIRStoreModel id="1" Name="Sales"&gt;&lt;DesignPackage ref="2"/&gt;&lt;/MIRStoreModel&gt;
 *   &lt;MIRDesignPackage id="2" Name="Report"/&gt;
 * &lt;/mix&gt;
 * </pre>
 * One element per object, named by its class in MITI.sdk, the first being the root; the
 * attribute values as XML attributes; each link as a child element named by its role with the
 * id of the other object. A link is written once, from the object written first, and is
 * restored in both directions.
 */
public class MIRMIXExport
{
	public static void write(MIRObject root, OutputStream out) throws Exception
	{
		List<MIRObject> objects= new ArrayList<MIRObject>();
		Map<MIRObject, Integer> ids= new IdentityHashMap<MIRObject, Integer>();
		objects.add(root);
		ids.put(root, 1);
		for (int i= 0; i < objects.size(); i++)
			for (String role : objects.get(i).getRoles())
				for (MIRObject other : objects.get(i).getLinks(role))
					if (! ids.containsKey(other))
					{
						objects.add(other);
						ids.put(other, objects.size());
					}
		
		Document document= DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element top= document.createElement("mix");
		document.appendChild(top);
		for (MIRObject object : objects)
		{
			Element element= document.createElement(object.getClass().getSimpleName());
			element.setAttribute("id", ids.get(object).toString());
			for (Map.Entry<String, String> value : object.getValues().entrySet())
				element.setAttribute(value.getKey(), value.getValue());
			for (String role : object.getRoles())
				for (MIRObject other : object.getLinks(role))
					if (ids.get(other) > ids.get(object))
					{
						Element link= document.createElement(role);
						link.setAttribute("ref", ids.get(other).toString());
						element.appendChild(link);
					}
			top.appendChild(element);
		}
		Transformer transformer= TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(out));
	}
}
