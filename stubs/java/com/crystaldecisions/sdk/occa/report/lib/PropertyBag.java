package com.crystaldecisions.sdk.occa.report.lib;

import java.util.LinkedHashMap;

// Stand-in for the SDK's property bag: named values, each a string or a nested bag, in insertion order.
public class PropertyBag extends LinkedHashMap<String, Object>
{
	private static final long serialVersionUID= 1L;

	public IStrings getPropertyIDs()
	{
		Strings ids= new Strings();
		ids.addAll(keySet());
		return ids;
	}

	// The string value, or null when the name is missing or holds a bag.
	public String getStringValue(String name)
	{
		Object value= get(name);
		return value instanceof String ? (String) value : null;
	}
}
