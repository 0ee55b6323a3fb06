package com.crystaldecisions.xml.serialization;

// Stand-in for the SDK's XML serialization context; the stand-in keeps nothing in it.
public class XMLSerializationContext
{
}
