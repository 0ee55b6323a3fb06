package MITI.sdk;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Stand-in for the host's MIR model: a store model: its design packages and its store connections.
public class MIRStoreModel extends MIRModel
{
	public void setStoreType(byte value) { set("StoreType", value); }
	public boolean addDesignPackage(MIRDesignPackage value) { return link("DesignPackage", value); }
	public MIRDesignPackage getDesignPackage(String name) { return named("DesignPackage", name); }
	public Set<MIRStoreConnection> getStoreConnections() { return new LinkedHashSet<MIRStoreConnection>(this.<MIRStoreConnection>many("ModelStoreConnection")); }
	public boolean addStoreConnection(MIRStoreConnection value) { return link("ModelStoreConnection", value); }
	public boolean addStoreConnectionUniqueName(MIRStoreConnection value) { return linkUniqueName("ModelStoreConnection", value); }
	/**
	 * The model's design packages, then the packages of its store connections.
	 */
	public Iterator<MIRDataPackage> getDataPackageIterator()
	{
		List<MIRDataPackage> packages= many("DesignPackage");
		for (MIRStoreConnection connection : getStoreConnections())
			packages.addAll(connection.<MIRDataPackage>many("ConnectionPackage"));
		return packages.iterator();
	}
}
