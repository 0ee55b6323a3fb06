package MITI.sdk;

// Stand-in for the host's MIR model: a condition of a join or a filter.
public class MIRCondition extends MIRFeature
{
}
