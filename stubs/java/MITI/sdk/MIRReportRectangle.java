package MITI.sdk;

// Stand-in for the host's MIR model: a rectangle of a layout.
public class MIRReportRectangle extends MIRReportItem
{
}
