package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's areas and sections (one class serves both): an area holds sections, a section
// holds report objects.
public class AreaSection implements IArea, ISection
{
	public final AreaSectionKind kind;
	public final String name;
	public final Sections sections= new Sections();
	public final ReportObjects reportObjects= new ReportObjects();

	public AreaSection(AreaSectionKind kind, String name)
	{
		this.kind= kind;
		this.name= name;
	}

	public AreaSectionKind getKind()
	{
		return kind;
	}

	public String getName()
	{
		return name;
	}

	public Sections getSections()
	{
		return sections;
	}

	public ReportObjects getReportObjects()
	{
		return reportObjects;
	}
}
