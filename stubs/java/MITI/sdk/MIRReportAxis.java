package MITI.sdk;

// Stand-in for the host's MIR model: an axis of a chart.
public class MIRReportAxis extends MIRReportItem
{
	public void setRole(byte value) { set("Role", value); }
}
