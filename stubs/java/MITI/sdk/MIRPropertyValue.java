package MITI.sdk;

// Stand-in for the host's MIR model: a value of a user-defined property.
public class MIRPropertyValue extends MIRObject
{
	public void setValue(String value) { set("Value", value); }
}
