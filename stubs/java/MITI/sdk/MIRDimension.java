package MITI.sdk;

// Stand-in for the host's MIR model: a dimension.
public class MIRDimension extends MIRClassifier
{
	public void setType(byte value) { set("Type", value); }
}
