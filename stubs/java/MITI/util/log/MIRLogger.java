package MITI.util.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's logger: writes each line to standard error and keeps it, so that a
 * caller can read what was logged.
 */
public class MIRLogger
{
	private static final MIRLogger logger= new MIRLogger();
	
	private final List<String> lines= new ArrayList<String>();
	
	public static MIRLogger getLogger()
	{
		return logger;
	}
	
	public synchronized void log(String level, String id, String text, Throwable e)
	{
		String line= level + " " + id + ": " + text;
		lines.add(line);
		System.err.println(line);
	}
	
	/**
	 * The lines logged since the last call, which forgets them.
	 */
	public synchronized List<String> takeLines()
	{
		List<String> result= new ArrayList<String>(lines);
		lines.clear();
		return result;
	}
}
