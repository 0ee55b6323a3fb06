package MITI.sdk;

// Stand-in for the host's MIR model: an attribute of a report data set.
public class MIRReportAttribute extends MIRStructuralFeature
{
}
