package com.crystaldecisions.sdk.properties;

// Stand-in for the SDK's property of a CMS object.
public interface IProperty
{
	Integer getID();

	Object getValue();
}
