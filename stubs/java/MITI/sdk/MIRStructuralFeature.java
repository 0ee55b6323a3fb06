package MITI.sdk;

// Stand-in for the host's MIR model: a feature that holds values.
public abstract class MIRStructuralFeature extends MIRFeature
{
	public void setOptional(boolean value) { set("Optional", value); }
}
