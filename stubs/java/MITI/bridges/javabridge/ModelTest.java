package MITI.bridges.javabridge;

import MITI.MIRException;

// Stand-in for the host's connection test entry point of a bridge.
public interface ModelTest
{
	boolean test(BridgeOptions options) throws MIRException;
}
