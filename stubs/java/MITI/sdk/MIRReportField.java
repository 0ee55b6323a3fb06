package MITI.sdk;

// Stand-in for the host's MIR model: a field item.
public class MIRReportField extends MIRReportItem
{
	public boolean addFeature(MIRFeature value) { return link("FieldFeature", value); }
	public MIRFeature getFeature() { return one("FieldFeature"); }
}
