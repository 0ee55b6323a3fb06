package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;
import com.crystaldecisions.sdk.plugin.desktop.server.ServerState;

import org.w3c.dom.Element;

// Stand-in for the SDK's server object: a <server> element of repository.xml.
class Server extends InfoObject implements IServer
{
	Server(Element element)
	{
		super(element);
	}

	public String getKind()
	{
		return "Server";
	}

	public String getServerKind()
	{
		return element.getAttribute("serverKind");
	}

	public String getName()
	{
		return element.getAttribute("name");
	}

	public String getFriendlyName()
	{
		return element.getAttribute("friendlyName");
	}

	public String getServerName()
	{
		return element.getAttribute("serverName");
	}

	// 1: default, 2: SSL.
	public int getCommunicationProtocol()
	{
		return Integer.parseInt(XmlFile.attr(element, "protocol", "1"));
	}

	public boolean isAlive()
	{
		return Boolean.parseBoolean(element.getAttribute("alive"));
	}

	public boolean isDisabled()
	{
		return Boolean.parseBoolean(element.getAttribute("disabled"));
	}

	public boolean getCurrentDisabledState()
	{
		return Boolean.parseBoolean(XmlFile.attr(element, "currentDisabled", element.getAttribute("disabled")));
	}

	public ServerState getState() throws SDKException
	{
		try
		{
			return ServerState.valueOf(element.getAttribute("state"));
		}
		catch (IllegalArgumentException e)
		{
			throw new SDKException("Unknown state '" + element.getAttribute("state") + "' of the server " + getName(), e);
		}
	}

	public String getCurrentCommandLine()
	{
		return element.getAttribute("commandLine");
	}
}
