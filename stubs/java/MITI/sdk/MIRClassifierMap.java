package MITI.sdk;

import java.util.Iterator;

// Stand-in for the host's MIR model: the lineage of a classifier.
public class MIRClassifierMap extends MIRElement
{
	public boolean addDestinationClassifier(MIRClassifier value) { return link("DestinationClassifier", value); }
	public Iterator<MIRClassifier> getDestinationClassifierIterator() { return iterator("DestinationClassifier"); }
	public Iterator<MIRClassifier> getSourceClassifierIterator() { return iterator("SourceClassifier"); }
	public boolean addClassifier(MIRClassifier value) { return link("OwnerClassifier", value); }
	public boolean addFeatureMap(MIRFeatureMap value) { return link("FeatureMap", value); }
	public int getFeatureMapCount() { return getLinks("FeatureMap").size(); }
	public String getOperation() { return get("Operation"); }
	public void setOperation(String value) { set("Operation", value); }
}
