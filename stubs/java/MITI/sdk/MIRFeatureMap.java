package MITI.sdk;

import java.util.Iterator;

// Stand-in for the host's MIR model: the lineage of a feature.
public class MIRFeatureMap extends MIRElement
{
	public MIRClassifierMap getClassifierMap() { return one("ClassifierMap"); }
	public boolean addDestinationFeature(MIRFeature value) { return link("DestinationFeature", value); }
	public Iterator<MIRFeature> getSourceFeatureIterator() { return iterator("SourceFeature"); }
	public String getOperation() { return get("Operation"); }
	public void setOperation(String value) { set("Operation", value); }
}
