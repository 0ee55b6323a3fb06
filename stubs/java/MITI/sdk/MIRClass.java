package MITI.sdk;

// Stand-in for the host's MIR model: a table.
public class MIRClass extends MIRClassifier
{
	public void setCppPersistent(boolean value) { set("CppPersistent", value); }
	public void setCppClassType(byte value) { set("CppClassType", value); }
}
