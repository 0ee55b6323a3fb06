package MITI.sdk;

// Stand-in for the host's MIR model: a join.
public class MIRJoin extends MIRClassifier
{
	public void setType(byte value) { set("Type", value); }
}
