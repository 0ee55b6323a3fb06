package com.crystaldecisions.sdk.occa.report.document;

import com.crystaldecisions.sdk.occa.report.data.DataDefinition;
import com.crystaldecisions.sdk.occa.report.data.Database;
import com.crystaldecisions.sdk.occa.report.data.Field;
import com.crystaldecisions.sdk.occa.report.data.FieldKind;
import com.crystaldecisions.sdk.occa.report.data.FieldValueType;
import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;
import com.crystaldecisions.sdk.occa.report.data.IDatabase;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.definition.IReportDefinition;
import com.crystaldecisions.sdk.occa.report.definition.ReportDefinition;
import com.crystaldecisions.xml.serialization.IXMLSerializable;
import com.crystaldecisions.xml.serialization.XMLSerializationContext;
import com.crystaldecisions.xml.serialization.XMLWriter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the SDK's report document: one report or subreport as the stand-in RAS read it
// (application.ReportReader), with every field of the report by formula form.
public class ReportDocument implements IReportDocument, IXMLSerializable
{
	// The special fields the stand-in knows; the type follows the end of the name.
	private static final String[] SPECIAL_FIELDS= { "PrintDate", "PrintTime", "DataDate", "ModificationDate",
			"PageNumber", "TotalPageCount", "RecordNumber", "GroupNumber", "PageNofM", "ReportTitle", "FileAuthor" };

	public final String name;
	public ISummaryInfo summaryInfo;
	public final Database database= new Database();
	public final DataDefinition dataDefinition= new DataDefinition();
	public final ReportDefinition reportDefinition= new ReportDefinition();
	// Filter formulas by kind: group, record, savedData, viewTime.
	public final Map<String, String> filters= new HashMap<>();
	public final Map<String, ReportDocument> subreports= new LinkedHashMap<>();
	private final Map<String, IField> fields= new HashMap<>();

	public ReportDocument(String name)
	{
		this.name= name;
	}

	public void addField(IField field)
	{
		fields.put(field.getFormulaForm().toLowerCase(), field);
	}

	// The field of any kind with this formula form (case ignored), or null.
	public IField findField(String formulaForm)
	{
		String key= formulaForm.trim().toLowerCase();
		IField field= fields.get(key);
		for (String special : SPECIAL_FIELDS)
			if (field == null && special.equalsIgnoreCase(key))
			{
				Field specialField= new Field(FieldKind.specialField, special);
				specialField.type= special.endsWith("Date") ? FieldValueType.dateField
						: special.endsWith("Time") ? FieldValueType.timeField
						: special.endsWith("Number") || special.endsWith("Count") ? FieldValueType.numberField
						: FieldValueType.stringField;
				addField(specialField);
				field= specialField;
			}
		return field;
	}

	public ISummaryInfo getSummaryInfo()
	{
		return summaryInfo;
	}

	public IDatabase getDatabase()
	{
		return database;
	}

	public IDataDefinition getDataDefinition()
	{
		return dataDefinition;
	}

	public IReportDefinition getReportDefinition()
	{
		return reportDefinition;
	}

	public void save(XMLWriter writer, XMLSerializationContext context)
	{
		writer.writeTextElement("ReportDocument", name);
	}
}
