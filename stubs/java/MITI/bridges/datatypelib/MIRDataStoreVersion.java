package MITI.bridges.datatypelib;

// Stand-in for the host's data store version: a data store name and its version.
public class MIRDataStoreVersion
{
	final String dataStore;
	
	public MIRDataStoreVersion(String dataStore, int major, int minor, int release)
	{
		this.dataStore= dataStore + " " + major + "." + minor + "." + release;
	}
}
