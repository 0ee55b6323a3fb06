package MITI.sdk;

// Stand-in for the host's MIR model: the body of a page.
public class MIRReportPageBody extends MIRReportItem
{
}
