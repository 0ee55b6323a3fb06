package com.crystaldecisions.xml.serialization;

// Stand-in for the SDK's objects that can write themselves as XML.
public interface IXMLSerializable
{
	void save(XMLWriter writer, XMLSerializationContext context);
}
