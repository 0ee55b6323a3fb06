package MITI.sdk;

// Stand-in for the host's MIR model: a feature of a classifier.
public abstract class MIRFeature extends MIRElement
{
	public MIRClassifier getClassifier() { return one("Classifier"); }
	public boolean addClassifier(MIRClassifier value) { return link("Classifier", value); }
	public MIRType getType() { return one("Type"); }
	public boolean addType(MIRType value) { return link("Type", value); }
	public MIRFeatureMap getDestinationOfFeatureMap() { return one("DestinationOfFeatureMap"); }
}
