package com.crystaldecisions.sdk.properties;

import java.util.Map;

// Stand-in for the SDK's properties of a CMS object, by property name.
public interface IProperties extends Map<String, IProperty>
{
	IProperty getProperty(Object key);
}
