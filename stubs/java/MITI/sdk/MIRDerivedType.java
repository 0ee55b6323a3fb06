package MITI.sdk;

// Stand-in for the host's MIR model: a derived data type.
public class MIRDerivedType extends MIRType
{
	public boolean addDerivedFromConcreteType(MIRBaseType value) { return link("DerivedFromConcreteType", value); }
	public void setNativeDataType(String value) { set("NativeDataType", value); }
	public String getNativeLogicalDataType() { return get("NativeLogicalDataType"); }
	public void setNativeLogicalDataType(String value) { set("NativeLogicalDataType", value); }
	public void setLength(int value) { set("Length", value); }
}
