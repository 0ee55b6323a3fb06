package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

// Stand-in for the host's base class of Java bridges.
public abstract class JavaBridge
{
	/**
	 * A new origin naming this bridge.
	 */
	protected MIRMetadataOrigin generateMetadataOrigin()
	{
		MIRMetadataOrigin origin= new MIRMetadataOrigin();
		origin.set("Bridge", getClass().getName());
		return origin;
	}
}
