package MITI.sdk;

import java.util.Iterator;
import java.util.List;

// Stand-in for the host's MIR model: a classifier and its features.
public abstract class MIRClassifier extends MIRNamespaceElement
{
	public boolean addFeature(MIRFeature value) { return link("Feature", value); }
	public boolean addFeatureUniqueName(MIRFeature value) { return linkUniqueName("Feature", value); }
	public MIRFeature getFeature(String name) { return named("Feature", name); }
	public List<MIRFeature> getFeatures() { return many("Feature"); }
	public Iterator<MIRFeature> getFeatureIterator() { return iterator("Feature"); }
	public int getFeatureCount() { return getLinks("Feature").size(); }
	public MIRClassifierMap getDestinationOfClassifierMap() { return one("DestinationOfClassifierMap"); }
	public boolean addImportedByPackage(MIRDataPackage value) { return link("ImportedByPackage", value); }
}
