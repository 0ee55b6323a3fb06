package MITI.sdk;

// Stand-in for the host's MIR model: the base of every MIR object.
public abstract class MIRObject extends MIR_Object
{
}
