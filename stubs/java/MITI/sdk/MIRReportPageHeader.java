package MITI.sdk;

// Stand-in for the host's MIR model: the header of a page.
public class MIRReportPageHeader extends MIRReportItem
{
}
