package MITI;

// Stand-in for the host's checked bridge exception.
public class MIRException extends Exception
{
	private static final long serialVersionUID= 1L;
	
	public MIRException(String message)
	{
		super(message);
	}
	
	public MIRException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
