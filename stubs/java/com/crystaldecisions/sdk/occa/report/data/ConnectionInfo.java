package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;

// Stand-in for the SDK's connection info: a kind and a bag of attributes.
public class ConnectionInfo implements IConnectionInfo
{
	private final ConnectionInfoKind kind;
	private final PropertyBag attributes;

	public ConnectionInfo(ConnectionInfoKind kind, PropertyBag attributes)
	{
		this.kind= kind;
		this.attributes= attributes;
	}

	public ConnectionInfoKind getKind()
	{
		return kind;
	}

	public PropertyBag getAttributes()
	{
		return attributes;
	}

	// Same kind and equal attributes, nested bags included; the stand-in does not use the flag.
	public boolean isMatch(IConnectionInfo other, boolean flag)
	{
		return other != null && kind == other.getKind() && attributes.equals(other.getAttributes());
	}
}
