package MITI.sdk;

import java.util.Iterator;
import java.util.List;

// Stand-in for the host's MIR model: a package of elements.
public abstract class MIRDataPackage extends MIRNamespaceElement
{
	public boolean addNamespaceElement(MIRNamespaceElement value) { return link("NamespaceElement", value); }
	public boolean addNamespaceElementUniqueName(MIRNamespaceElement value) { return linkUniqueName("NamespaceElement", value); }
	public MIRNamespaceElement getNamespaceElement(String name) { return named("NamespaceElement", name); }
	public List<MIRNamespaceElement> getNamespaceElements() { return many("NamespaceElement"); }
	public Iterator<MIRNamespaceElement> getImportedNamespaceElementIterator() { return iterator("ImportedNamespaceElement"); }
}
