package com.crystaldecisions.sdk.occa.report.data;

import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;

// Stand-in for the SDK's connection info of a table.
public interface IConnectionInfo
{
	ConnectionInfoKind getKind();

	PropertyBag getAttributes();

	boolean isMatch(IConnectionInfo other, boolean flag);
}
