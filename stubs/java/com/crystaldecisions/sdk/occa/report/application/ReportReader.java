package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.data.CommandTable;
import com.crystaldecisions.sdk.occa.report.data.ConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.ConnectionInfoKind;
import com.crystaldecisions.sdk.occa.report.data.DataDefinition;
import com.crystaldecisions.sdk.occa.report.data.Field;
import com.crystaldecisions.sdk.occa.report.data.FieldKind;
import com.crystaldecisions.sdk.occa.report.data.FieldValueType;
import com.crystaldecisions.sdk.occa.report.data.FilterItems;
import com.crystaldecisions.sdk.occa.report.data.FormulaSyntax;
import com.crystaldecisions.sdk.occa.report.data.IConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.data.ITable;
import com.crystaldecisions.sdk.occa.report.data.ParameterFieldType;
import com.crystaldecisions.sdk.occa.report.data.Procedure;
import com.crystaldecisions.sdk.occa.report.data.SummaryOperation;
import com.crystaldecisions.sdk.occa.report.data.Table;
import com.crystaldecisions.sdk.occa.report.data.TableJoinType;
import com.crystaldecisions.sdk.occa.report.data.TableLink;
import com.crystaldecisions.sdk.occa.report.definition.AreaSection;
import com.crystaldecisions.sdk.occa.report.definition.AreaSectionKind;
import com.crystaldecisions.sdk.occa.report.definition.ObjectFormatConditionFormulaType;
import com.crystaldecisions.sdk.occa.report.definition.ReportObject;
import com.crystaldecisions.sdk.occa.report.document.ReportDocument;
import com.crystaldecisions.sdk.occa.report.document.SummaryInfo;
import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;
import com.crystaldecisions.sdk.occa.report.lib.ReportObjectKind;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.lib.XmlFile;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/*
 * Stand-in RAS: reads a report file, in the stand-in's own XML format, into a ReportDocument.
 *
 * <report>                        the main report; a nested <report name="..."> is a subreport
 *   <info title subject author keywords comments/>
 *   <connection id kind>          kind: a ConnectionInfoKind (default CRQE); holds the attributes:
 *     <p n="Database DLL" v="crdb_odbc.dll"/>          a string attribute
 *     <p n="QE_LogonProperties"> <p n v/>... </p>      a nested bag
 *   <table alias name qualified description conn>     name defaults to alias, qualified to name;
 *     <field name type length description/>           conn: the id of a <connection> of the file
 *   <command alias name conn> <sql>SQL</sql> <field/>... </command>
 *   <procedure alias name conn> <param name type/>... <field/>... </procedure>   params: {?name} parameters
 *   <link from to join fromFields toFields/>          join: a TableJoinType; fields: names joined by ","
 *   <formula name type syntax>text</formula>          syntax: crystal (default), basic or SQL ({%name})
 *   <parameter name type description kind multi nullable browse> <value>text</value>... </parameter>
 *   <runningTotal name type operation source second/>  operation: a SummaryOperation (default sum)
 *   <summary name type operation source group/>
 *   <group source/>                                   also gives the field GroupName (source)
 *   <filter kind>formula</filter>                     kind: group, record, savedData or viewTime
 *   <area kind name> <section kind name> objects </section>... </area>      kind: an AreaSectionKind
 * A type is a FieldValueType without "Field" (string, number, ...); a missing type is unknown, or for a
 * summary or running total that of its source. source, second, group and browse are formula forms of
 * fields declared before them (or special fields such as PrintDate).
 * A report object is an element named by its ReportObjectKind, with a name, tooltip and hyperlink:
 * <field source/>, <blobField source/>, <text>text</text>, <fieldHeading field>text</fieldHeading>,
 * <subreport subreport/>, <chart> or <crosstab> with <conditionField source/> and <dataField source/>;
 * any object may hold <conditionFormula type="toolTipText|hyperlink">formula</conditionFormula>.
 * The fields named by field and blob field objects are the report's result fields.
 */
public class ReportReader
{
	private static final Pattern OPERATOR= Pattern.compile("\\s+(and|or)\\s+", Pattern.CASE_INSENSITIVE);

	public static ReportDocument read(File file) throws ReportSDKException
	{
		try
		{
			return read(XmlFile.load(file), file.getName());
		}
		catch (Exception e)
		{
			throw new ReportSDKException("Cannot read the report " + file + ": " + e.getMessage(), e);
		}
	}

	private static ReportDocument read(Element element, String name)
	{
		ReportDocument report= new ReportDocument(name);
		DataDefinition definition= report.dataDefinition;
		for (Element e : XmlFile.children(element, null))
		{
			String tag= e.getTagName();
			switch (tag)
			{
				case "connection" -> { }  // read when a table names it
				case "info" -> report.summaryInfo= new SummaryInfo(e);
				case "table", "command", "procedure" -> readTable(report, e);
				case "link" ->
				{
					TableLink link= new TableLink();
					link.joinType= TableJoinType.valueOf(XmlFile.attr(e, "join", "equalJoin"));
					link.sourceTableAlias= alias(report, e.getAttribute("from"));
					link.targetTableAlias= alias(report, e.getAttribute("to"));
					link.sourceFieldNames.addAll(Arrays.asList(e.getAttribute("fromFields").split(",")));
					link.targetFieldNames.addAll(Arrays.asList(e.getAttribute("toFields").split(",")));
					report.database.tableLinks.add(link);
				}
				case "formula" ->
				{
					Field formula= field(e, FieldKind.formulaField);
					formula.syntax= FormulaSyntax.valueOf(XmlFile.attr(e, "syntax", "crystal"));
					formula.text= XmlFile.text(e);
					definition.formulaFields.add(formula);
					report.addField(formula);
				}
				case "parameter" ->
				{
					Field parameter= field(e, FieldKind.parameterField);
					parameter.parameterType= ParameterFieldType.valueOf(XmlFile.attr(e, "kind", "reportParameter"));
					parameter.allowMultiValue= Boolean.parseBoolean(e.getAttribute("multi"));
					parameter.allowNullValue= Boolean.parseBoolean(e.getAttribute("nullable"));
					parameter.field= reference(report, e, "browse");
					for (Element value : XmlFile.children(e, "value"))
					{
						String text= XmlFile.text(value);
						parameter.defaultValues.add(() -> text);
					}
					definition.parameterFields.add(parameter);
					report.addField(parameter);
				}
				case "runningTotal", "summary" ->
				{
					boolean runningTotal= tag.equals("runningTotal");
					Field summary= field(e, runningTotal ? FieldKind.runningTotalField : FieldKind.summaryField);
					summary.operation= SummaryOperation.valueOf(XmlFile.attr(e, "operation", "sum"));
					summary.field= reference(report, e, "source");
					summary.field2= reference(report, e, runningTotal ? "second" : "group");
					if (!e.hasAttribute("type"))
						summary.type= summary.field.getType();
					if (!runningTotal)
						definition.summaryFields.add(summary);
					report.addField(summary);
				}
				case "group" ->
				{
					IField condition= reference(report, e, "source");
					definition.groups.add(() -> condition);
					Field groupName= new Field(FieldKind.groupNameField, "Group #" + definition.groups.size() + " Name");
					groupName.field= condition;
					groupName.type= condition.getType();
					groupName.length= condition.getLength();
					report.addField(groupName);
				}
				case "filter" -> report.filters.put(e.getAttribute("kind"), XmlFile.text(e));
				case "area" -> report.reportDefinition.areas.add(readArea(report, e, null));
				case "report" -> report.subreports.put(e.getAttribute("name"), read(e, e.getAttribute("name")));
				default -> throw new IllegalArgumentException("unknown element <" + tag + ">");
			}
		}
		String recordFilter= report.filters.get("record");
		if (recordFilter != null)
			definition.recordFilter= () -> filterItems(recordFilter);
		return report;
	}

	private static void readTable(ReportDocument report, Element e)
	{
		String tag= e.getTagName();
		Table table= tag.equals("command") ? new CommandTable() : tag.equals("procedure") ? new Procedure() : new Table();
		table.alias= e.getAttribute("alias");
		table.name= XmlFile.attr(e, "name", table.alias);
		table.qualifiedName= XmlFile.attr(e, "qualified", table.name);
		table.description= e.getAttribute("description");
		table.connectionInfo= connection(e);
		for (Element child : XmlFile.children(e, null))
		{
			if (child.getTagName().equals("sql") && table instanceof CommandTable)
				((CommandTable) table).commandText= XmlFile.text(child);
			else if (child.getTagName().equals("param") && table instanceof Procedure)
			{
				Field parameter= field(child, FieldKind.parameterField);
				parameter.parameterType= ParameterFieldType.storedProcedureParameter;
				((Procedure) table).parameters.add(parameter);
				report.dataDefinition.parameterFields.add(parameter);
				report.addField(parameter);
			}
			else if (child.getTagName().equals("field"))
			{
				Field field= field(child, FieldKind.DBField);
				field.tableAlias= table.alias;
				table.dataFields.add(field);
				report.addField(field);
			}
			else
				throw new IllegalArgumentException("unknown element <" + child.getTagName() + "> in <" + tag + ">");
		}
		report.database.tables.add(table);
	}

	// A new connection info, made from the <connection> of the file that the table names.
	private static IConnectionInfo connection(Element table)
	{
		String id= table.getAttribute("conn");
		for (Element connection : XmlFile.children(table.getOwnerDocument().getDocumentElement(), "connection"))
			if (connection.getAttribute("id").equals(id))
				return new ConnectionInfo(ConnectionInfoKind.valueOf(XmlFile.attr(connection, "kind", "CRQE")),
						bag(connection));
		throw new IllegalArgumentException("unknown connection '" + id + "'");
	}

	private static PropertyBag bag(Element element)
	{
		PropertyBag bag= new PropertyBag();
		for (Element property : XmlFile.children(element, "p"))
			bag.put(property.getAttribute("n"), property.hasAttribute("v") ? property.getAttribute("v") : bag(property));
		return bag;
	}

	private static String alias(ReportDocument report, String alias)
	{
		for (ITable table : report.database.tables)
			if (table.getAlias().equals(alias))
				return alias;
		throw new IllegalArgumentException("unknown table alias '" + alias + "' in a link");
	}

	private static Field field(Element e, FieldKind kind)
	{
		Field field= new Field(kind, e.getAttribute("name"));
		if (e.hasAttribute("type"))
			field.type= FieldValueType.valueOf(e.getAttribute("type") + "Field");
		if (e.hasAttribute("length"))
			field.length= Integer.parseInt(e.getAttribute("length"));
		field.description= e.getAttribute("description");
		return field;
	}

	// The field that the attribute names by formula form; null when the attribute is empty.
	private static IField reference(ReportDocument report, Element e, String attribute)
	{
		String formulaForm= e.getAttribute(attribute);
		if (formulaForm.isEmpty())
			return null;
		IField field= report.findField(formulaForm);
		if (field == null)
			throw new IllegalArgumentException("unknown field " + formulaForm + " in <" + e.getTagName() + ">");
		return field;
	}

	private static AreaSection readArea(ReportDocument report, Element e, AreaSectionKind areaKind)
	{
		AreaSection area= new AreaSection(
				e.hasAttribute("kind") ? AreaSectionKind.valueOf(e.getAttribute("kind")) : areaKind, e.getAttribute("name"));
		for (Element child : XmlFile.children(e, null))
			if (areaKind == null)
				area.sections.add(readArea(report, child, area.kind));
			else
				area.reportObjects.add(readObject(report, child));
		return area;
	}

	private static ReportObject readObject(ReportDocument report, Element e)
	{
		ReportObject object= new ReportObject(ReportObjectKind.valueOf(e.getTagName()), e.getAttribute("name"));
		object.text= XmlFile.text(e);
		object.fieldObjectName= e.getAttribute("field");
		object.subreportName= e.getAttribute("subreport");
		object.toolTipText= e.getAttribute("tooltip");
		object.hyperlinkText= e.getAttribute("hyperlink");
		String source= e.getAttribute("source");
		IField field= source.isEmpty() ? null : report.findField(source);
		object.dataSourceName= field == null ? source : field.getFormulaForm();
		if (field != null && !report.dataDefinition.resultFields.contains(field))
			report.dataDefinition.resultFields.add(field);
		for (Element child : XmlFile.children(e, null))
			switch (child.getTagName())
			{
				case "conditionField" -> object.conditionFields.add(reference(report, child, "source"));
				case "dataField" -> object.dataFields.add(reference(report, child, "source"));
				case "conditionFormula" ->
				{
					String text= XmlFile.text(child);
					object.conditionFormulas.put(ObjectFormatConditionFormulaType.valueOf(child.getAttribute("type")), () -> text);
				}
				default -> throw new IllegalArgumentException("unknown element <" + child.getTagName() + "> in an object");
			}
		return object;
	}

	// The comparisons of a filter formula and the and/or operators between them, in order.
	private static FilterItems filterItems(String formula)
	{
		FilterItems items= new FilterItems();
		Matcher matcher= OPERATOR.matcher(formula);
		int start= 0;
		while (matcher.find())
		{
			String comparison= formula.substring(start, matcher.start()), operator= matcher.group(1);
			items.add(() -> comparison);
			items.add(() -> operator);
			start= matcher.end();
		}
		String last= formula.substring(start);
		items.add(() -> last);
		return items;
	}
}
