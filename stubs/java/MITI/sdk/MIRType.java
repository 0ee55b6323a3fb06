package MITI.sdk;

// Stand-in for the host's MIR model: a data type.
public abstract class MIRType extends MIRElement
{
	public String getDataType() { return get("DataType"); }
	public void setDataType(String value) { set("DataType", value); }
}
