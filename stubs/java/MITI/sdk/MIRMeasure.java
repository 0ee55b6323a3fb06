package MITI.sdk;

// Stand-in for the host's MIR model: a measure.
public class MIRMeasure extends MIRStructuralFeature
{
}
