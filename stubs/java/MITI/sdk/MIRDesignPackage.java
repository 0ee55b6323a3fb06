package MITI.sdk;

// Stand-in for the host's MIR model: a design package.
public class MIRDesignPackage extends MIRDataPackage
{
	public boolean addStoreModel(MIRStoreModel value) { return link("StoreModel", value); }
}
