package MITI.sdk;

// Stand-in for the host's MIR model: a column of an alias.
public class MIRAliasFeature extends MIRStructuralFeature
{
}
