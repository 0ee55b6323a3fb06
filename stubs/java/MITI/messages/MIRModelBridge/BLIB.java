package MITI.messages.MIRModelBridge;

import MITI.messages.MIRMessage;

// Stand-in for the host's bridge library messages.
public class BLIB
{
	public static final MIRMessage DBG_DEBUG= new MIRMessage("DBG_DEBUG", "{0}");
}
