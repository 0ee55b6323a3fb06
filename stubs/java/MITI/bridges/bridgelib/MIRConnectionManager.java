package MITI.bridges.bridgelib;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's connection manager: the system types that the Miscellaneous option
 * maps to connection or DSN names, as entries NAME=TYPE separated by ';'.
 */
public class MIRConnectionManager
{
	private static MIRConnectionManager instance= new MIRConnectionManager();
	
	private final Map<String, String> types= new HashMap<String, String>();
	
	public static void init(String miscellaneous)
	{
		instance= new MIRConnectionManager();
		for (String entry : miscellaneous.split(";"))
		{
			int index= entry.indexOf('=');
			if (index > 0)
				instance.types.put(entry.substring(0, index).trim(), entry.substring(index + 1).trim());
		}
	}
	
	public static MIRConnectionManager getInstance()
	{
		return instance;
	}
	
	public String getType(String name, String fallback)
	{
		String type= types.get(name);
		return type == null ? fallback : type;
	}
}
