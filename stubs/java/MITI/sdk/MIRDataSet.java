package MITI.sdk;

// Stand-in for the host's MIR model: a data set.
public class MIRDataSet extends MIRClassifier
{
	public MIRStoredProcedure getResultOfStoredProcedure() { return one("ResultOfStoredProcedure"); }
}
