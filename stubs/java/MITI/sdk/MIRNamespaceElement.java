package MITI.sdk;

// Stand-in for the host's MIR model: an element of a package.
public abstract class MIRNamespaceElement extends MIRElement
{
	public MIRDataPackage getNamespace() { return one("Namespace"); }
	public boolean addNamespace(MIRDataPackage value) { return link("Namespace", value); }
}
