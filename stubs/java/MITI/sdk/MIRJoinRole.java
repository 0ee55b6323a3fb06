package MITI.sdk;

// Stand-in for the host's MIR model: a side of a join.
public class MIRJoinRole extends MIRElement
{
	public void setLeft(boolean value) { set("Left", value); }
	public void setMultiplicity(String value) { set("Multiplicity", value); }
	public boolean addJoin(MIRJoin value) { return link("Join", value); }
	public boolean addClassifier(MIRClassifier value) { return link("RoleClassifier", value); }
}
