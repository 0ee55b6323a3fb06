package com.crystaldecisions.sdk.plugin.desktop.server;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;

// Stand-in for the SDK's server object of the CMS.
public interface IServer extends IInfoObject
{
	String getServerKind();

	String getName();

	String getFriendlyName();

	String getServerName();

	int getCommunicationProtocol();

	boolean isAlive();

	boolean isDisabled();

	boolean getCurrentDisabledState();

	ServerState getState() throws SDKException;

	String getCurrentCommandLine();
}
