package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRModel;

// Stand-in for the host's import entry point of a bridge.
public interface ModelImport
{
	MIRModel run(BridgeOptions options) throws MIRException;
}
