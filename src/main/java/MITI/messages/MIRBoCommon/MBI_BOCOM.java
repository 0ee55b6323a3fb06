/*
 * Declares an option and a warning as MIRMessage constants.
 */
package MITI.messages.MIRBoCommon;

import MITI.messages.MIRMessage;

/**
 * The parameters and messages shared by the BusinessObjects bridges.
 */
public class MBI_BOCOM
{
	public static final MIRMessage BP_MISCELLANEOUS= MIRMessage.parameter("Miscellaneous",
			"Connection and DSN names mapped to database types, as NAME=TYPE entries separated by ';'.", "");
	
	/**
	 * {0} is the server type; DatabaseMapping logs it once per distinct string.
	 */
	public static final MIRMessage WRN_UNKNOWN_DATABASE_TYPE= new MIRMessage("WRN_UNKNOWN_DATABASE_TYPE",
			"The connection server type '{0}' is not mapped to a database type.");
}
