package MITI.sdk;

// Stand-in for the host's MIR model: a matrix.
public class MIRReportMatrix extends MIRReportItem
{
}
