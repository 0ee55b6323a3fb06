package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.messages.MIRMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the options the host hands a bridge, keyed by the ids of the parameter messages.
 */
public class BridgeOptions
{
	private final Map<String, String> values= new HashMap<String, String>();
	
	public void setValue(String id, String value)
	{
		values.put(id, value);
	}
	
	/**
	 * The option was given, even empty.
	 */
	public boolean hasOption(MIRMessage parameter)
	{
		return values.containsKey(parameter.getId());
	}
	
	/**
	 * The value given, else the parameter's default, else "".
	 */
	public String getValue(MIRMessage parameter)
	{
		String value= values.get(parameter.getId());
		return value == null || value.isEmpty() ? parameter.getDefaultValue() : value;
	}
	
	public String getValue(MIRMessage parameter, boolean required) throws MIRException
	{
		String value= getValue(parameter);
		if (required && value.isEmpty())
			throw new MIRException("The parameter " + parameter.getId() + " is missing.");
		return value;
	}
}
