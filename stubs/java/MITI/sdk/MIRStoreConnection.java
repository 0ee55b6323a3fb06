package MITI.sdk;

// Stand-in for the host's MIR model: a store connection.
public class MIRStoreConnection extends MIRElement
{
	public void setStoreType(byte value) { set("StoreType", value); }
	public void setSystemType(String value) { set("SystemType", value); }
	public void setConnection(String value) { set("Connection", value); }
	public MIRConnectionPackage getConnectionPackage(String name) { return named("ConnectionPackage", name); }
	public boolean addConnectionPackage(MIRConnectionPackage value) { return link("ConnectionPackage", value); }
}
