package MITI.sdk;

// Stand-in for the host's MIR model: a column.
public class MIRAttribute extends MIRStructuralFeature
{
}
