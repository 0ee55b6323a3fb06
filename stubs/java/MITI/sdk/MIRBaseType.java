package MITI.sdk;

// Stand-in for the host's MIR model: a base data type.
public class MIRBaseType extends MIRType
{
}
