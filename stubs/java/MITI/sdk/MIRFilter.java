package MITI.sdk;

// Stand-in for the host's MIR model: a filter.
public class MIRFilter extends MIRClassifier
{
}
