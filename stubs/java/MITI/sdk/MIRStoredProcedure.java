package MITI.sdk;

// Stand-in for the host's MIR model: a stored procedure.
public class MIRStoredProcedure extends MIRClassifier
{
	public boolean addResultDataSet(MIRDataSet value) { return link("ResultDataSet", value); }
	public MIRDataSet getResultDataSet() { return one("ResultDataSet"); }
	public boolean addParametersDataSet(MIRDataSet value) { return link("ParametersDataSet", value); }
	public MIRDataSet getParametersDataSet() { return one("ParametersDataSet"); }
}
