package MITI.sdk;

// Stand-in for the host's MIR model: a text item.
public class MIRReportText extends MIRReportItem
{
	public void setValue(String value) { set("Value", value); }
}
