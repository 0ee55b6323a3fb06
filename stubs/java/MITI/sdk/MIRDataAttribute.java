package MITI.sdk;

// Stand-in for the host's MIR model: an attribute of a data set.
public class MIRDataAttribute extends MIRStructuralFeature
{
}
