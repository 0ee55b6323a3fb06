package MITI.sdk;

// Stand-in for the host's MIR model: a user-defined property type.
public class MIRPropertyType extends MIRElement
{
}
