package MITI.sdk;

// Stand-in for the host's MIR model: a chart.
public class MIRReportChart extends MIRReportItem
{
}
