package MITI.sdk;

// Stand-in for the host's MIR model: an attribute of a dimension.
public class MIRDimensionAttribute extends MIRStructuralFeature
{
}
