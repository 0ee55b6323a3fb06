package com.crystaldecisions.sdk.properties;

import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.properties.internal.PropertyIDs;

import java.util.LinkedHashMap;

// Stand-in for the SDK's properties of a CMS object: properties by name, in insertion order.
public class PropertySet extends LinkedHashMap<String, IProperty> implements IProperties
{
	private static final long serialVersionUID= 1L;

	public IProperty getProperty(Object key)
	{
		return get(key);
	}

	// Adds a property, its id taken from CePropertyID or PropertyIDs, and returns this set.
	public PropertySet add(String name, Object value)
	{
		int id= CePropertyID.idOf(name);
		Integer propertyId= id != 0 ? id : PropertyIDs.idOf(name);
		put(name, new IProperty()
		{
			public Integer getID()
			{
				return propertyId;
			}

			public Object getValue()
			{
				return value;
			}
		});
		return this;
	}
}
