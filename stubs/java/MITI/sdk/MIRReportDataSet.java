package MITI.sdk;

// Stand-in for the host's MIR model: a data set of a report.
public class MIRReportDataSet extends MIRClassifier
{
	public boolean addReport(MIRReport value) { return link("ClassifierReport", value); }
}
