package MITI.sdk;

// Stand-in for the host's MIR model: a report page.
public class MIRReportPage extends MIRReportItem
{
}
