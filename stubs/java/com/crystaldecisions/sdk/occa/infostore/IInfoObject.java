package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.properties.IProperties;

// Stand-in for the SDK's object of the CMS (report, server, universe ...).
public interface IInfoObject
{
	int getID();

	String getCUID();

	String getTitle();

	String getKind();

	IProperties properties();

	IProcessingInfo getProcessingInfo();
}
