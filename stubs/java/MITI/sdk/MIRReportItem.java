package MITI.sdk;

// Stand-in for the host's MIR model: an item of a report layout.
public abstract class MIRReportItem extends MIRElement
{
	public boolean addChildReportItem(MIRReportItem value) { return link("ChildReportItem", value); }
	public boolean addParentReportItem(MIRReportItem value) { return link("ParentReportItem", value); }
	public int getChildReportItemCount() { return getLinks("ChildReportItem").size(); }
	public boolean addReferencedReportItem(MIRReportItem value) { return link("ReferencedReportItem", value); }
}
