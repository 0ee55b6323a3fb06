package MITI.sdk;

// Stand-in for the host's MIR model: an alias of a table.
public class MIRAliasClassifier extends MIRClassifier
{
}
