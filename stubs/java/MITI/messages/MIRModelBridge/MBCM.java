package MITI.messages.MIRModelBridge;

import MITI.messages.MIRMessage;

// Stand-in for the host's common bridge messages.
public class MBCM
{
	public static final MIRMessage ERR_IMPORT_ERROR= new MIRMessage("ERR_IMPORT_ERROR",
			"The import failed: no model was produced.");
}
