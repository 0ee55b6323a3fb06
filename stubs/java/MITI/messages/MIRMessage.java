package MITI.messages;

import MITI.util.log.MIRLogger;

/**
 * Stand-in for the host's message constants: an id, a text with {0}-style arguments, a level
 * taken from the name (ERR_ error, WRN_ warning, DBG_ debug, others information) and, for a
 * bridge parameter, its default value.
 */
public class MIRMessage
{
	private final String id;
	private final String text;
	private final String level;
	private final String defaultValue;
	
	public MIRMessage(String id, String text)
	{
		this(id, id, text, "");
	}
	
	private MIRMessage(String name, String id, String text, String defaultValue)
	{
		this.id= id;
		this.text= text;
		this.defaultValue= defaultValue;
		level= name.startsWith("ERR_") ? "ERROR" : name.startsWith("WRN_") ? "WARNING"
				: name.startsWith("DBG_") ? "DEBUG" : "INFO";
	}
	
	/**
	 * A bridge parameter, or one value of an enumerated parameter: the id is the option name.
	 */
	public static MIRMessage parameter(String id, String text, String defaultValue)
	{
		return new MIRMessage("BP_", id, text, defaultValue);
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getDefaultValue()
	{
		return defaultValue;
	}
	
	public String getMessage(Object[] args)
	{
		String result= text;
		for (int i= 0; i < args.length; i++)
			result= result.replace("{" + i + "}", String.valueOf(args[i]));
		return result;
	}
	
	public void log(Object[] args)
	{
		log(MIRLogger.getLogger(), null, args);
	}
	
	public void log(Throwable e, Object[] args)
	{
		log(MIRLogger.getLogger(), e, args);
	}
	
	public void log(MIRLogger logger, Object[] args)
	{
		log(logger, null, args);
	}
	
	private void log(MIRLogger logger, Throwable e, Object[] args)
	{
		logger.log(level, id, getMessage(args), e);
	}
}
