package MITI.sdk;

// Stand-in for the host's MIR model: a prompt.
public class MIRPrompt extends MIRClassifier
{
	public void setMultipleSelection(boolean value) { set("MultipleSelection", value); }
	public void setQuestion(String value) { set("Question", value); }
}
