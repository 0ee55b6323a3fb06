package MITI.sdk;

// Stand-in for the host's MIR model: a schema of a store connection.
public class MIRConnectionPackage extends MIRDataPackage
{
	public MIRStoreConnection getStoreConnection() { return one("StoreConnection"); }
}
