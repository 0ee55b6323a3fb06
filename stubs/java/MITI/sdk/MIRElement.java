package MITI.sdk;

// Stand-in for the host's MIR model: a named model element.
public abstract class MIRElement extends MIRObject
{
	public String getName() { return get("Name"); }
	public void setName(String value) { set("Name", value); }
	public String getNativeType() { return get("NativeType"); }
	public void setNativeType(String value) { set("NativeType", value); }
	public String getDescription() { return get("Description"); }
	public void setDescription(String value) { set("Description", value); }
	public void setComment(String value) { set("Comment", value); }
	public void setPhysicalName(String value) { set("PhysicalName", value); }
	public void setNativeId(String value) { set("NativeId", value); }
	public void setUserDefined(boolean value) { set("UserDefined", value); }
	public void setPosition(short value) { set("Position", value); }
}
