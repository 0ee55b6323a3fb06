package MITI.sdk;

// Stand-in for the host's MIR model: the answer of a prompt.
public class MIRPromptAnswer extends MIRStructuralFeature
{
	public void setInitialValue(String value) { set("InitialValue", value); }
}
