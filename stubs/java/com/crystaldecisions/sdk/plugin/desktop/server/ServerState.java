package com.crystaldecisions.sdk.plugin.desktop.server;

// Stand-in for the SDK's states of a server.
public enum ServerState
{
	RUNNING, STOPPED, STARTING, FAILED
}
