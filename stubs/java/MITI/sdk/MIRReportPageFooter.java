package MITI.sdk;

// Stand-in for the host's MIR model: the footer of a page.
public class MIRReportPageFooter extends MIRReportItem
{
}
