package MITI.sdk;

import java.util.Iterator;
import java.util.List;

// Stand-in for the host's MIR model: a report.
public class MIRReport extends MIRNamespaceElement
{
	public boolean addReportItem(MIRReportItem value) { return link("ReportItem", value); }
	public int getReportItemCount() { return getLinks("ReportItem").size(); }
	public Iterator<MIRReportItem> getReportItemIterator() { return iterator("ReportItem"); }
	public boolean addClassifier(MIRClassifier value) { return link("ReportClassifier", value); }
	public List<MIRClassifier> getClassifiers() { return many("ReportClassifier"); }
	public Iterator<MIRClassifier> getClassifierIterator() { return iterator("ReportClassifier"); }
}
