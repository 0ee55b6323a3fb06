/*
 * Fixes the rules that turn report parts into model objects: connection kinds into store and
 * system types, join types into multiplicities, field kinds into report data sets, undeclared
 * field forms into guessed fields, parameters into prompts, filters into conditions, layout
 * objects into placed items, and equal derived types into one shared type. Each test imports a
 * report file and collects the objects of one kind into a sorted map or an ordered list of text
 * lines. It then compares the whole collection with one expected string, so a change of name,
 * order or attribute shows up as a single difference. The connection test also checks that
 * warnings about unmapped database types are written only once across repeated runs.
 */
package MITI.bridges.bo.crystalreport.Import;

import static MITI.bridges.bo.crystalreport.Import.Bridge.*;
import static org.junit.jupiter.api.Assertions.*;

import MITI.sdk.MIRAliasClassifier;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/**
 * The rules by which the parts of a report become model objects.
 */
class ImportRulesTest
{
	@Test
	void connectionKindsDriversAndProvidersGiveStoreAndSystemTypes() throws Exception
	{
		// The Miscellaneous option maps the DSN MappedDsn to a database type, which gives the
		// table named mapped its system type.
		String[] options= { RAS, "File=src/test/resources/Connections.rpt", "Miscellaneous=MappedDsn=TERADATA" };
		MIRStoreModel model= run(options);
		List<String> log= log();
		Map<String, String> tables= new TreeMap<String, String>();
		// Keeps only alias classifiers and dimensions; an alias is traced back to the table it
		// copies, while a dimension is its own source.
		for (MIRClassifier table : all(model, MIRClassifier.class))
			if (table instanceof MIRAliasClassifier || table instanceof MIRDimension)
			{
				MIR_Object source= table instanceof MIRDimension ? table
						: table.getDestinationOfClassifierMap().getSourceClassifierIterator().next();
				// The source's namespace leads to its store connection, whose system and store
				// types describe the table.
				MIR_Object connection= source.getLinks("Namespace").get(0).getLinks("StoreConnection").get(0);
				// substring(3) drops the MIR prefix of the class name, so MIRAliasClassifier is
				// recorded as AliasClassifier.
				tables.put(table.getName(), table.getClass().getSimpleName().substring(3) + " "
						+ connection.get("SystemType") + " " + connection.get("StoreType"));
			}
		// Each entry reads class, system type, store type: database tables get store type 0 and a
		// system type only when their driver, provider or mapped DSN is recognised,
		// multidimensional sources become dimensions with store type 1, and DSL has no store type.
		assertEquals("{BICS=Dimension  1, DBFile=AliasClassifier  0, DSL=Dimension  , OLAP=Dimension  1, "
				+ "Universe=Dimension  1, bv=AliasClassifier  0, db2=AliasClassifier DB2/UDB 0, "
				+ "ibm=AliasClassifier DB2/UDB 0, ifx=AliasClassifier  0, jet=AliasClassifier MICROSOFT SQL SERVER 0, "
				+ "lone1=AliasClassifier ODBC 0, lone2=AliasClassifier ODBC 0, mapped=AliasClassifier TERADATA 0, "
				+ "metaData=AliasClassifier  0, msdaora=AliasClassifier ORACLE 0, "
				+ "mss=AliasClassifier MICROSOFT SQL SERVER 0, olap=Dimension  1, oraoledb=AliasClassifier ORACLE 0, "
				+ "pQuery=Dimension  1, query=AliasClassifier  0, unknown=AliasClassifier  0, xml=AliasClassifier  0}",
				tables.toString());
		assertEquals(List.of(), logged(log, "EXCEPTION"));
		assertEquals("Procedure Query", at(model, "DesignPackage", "Report", "NamespaceElement", "ifxProc").get("NativeType"));
		// an unmapped DSN and an unknown server type are reported once, whatever the connections and runs
		assertEquals(List.of("The connection 'LONE1' uses the ODBC DSN 'LoneDsn', which is not mapped to a database type."),
				logged(log, "ODBC_CONNECTION"));
		assertEquals(List.of("The connection server type 'Informix 12' is not mapped to a database type."),
				logged(log, "WRN_UNKNOWN_DATABASE_TYPE"));
		// Same options again, to check the one-time warnings below.
		run(options);
		log= log();
		assertEquals(List.of(), logged(log, "ODBC_CONNECTION"));
		assertEquals(List.of(), logged(log, "WRN_UNKNOWN_DATABASE_TYPE"));
	}

	@Test
	void joinTypesGiveTheJoinTypeOperatorAndMultiplicities() throws Exception
	{
		List<String> joins= new ArrayList<String>();
		// Only the joins of the design package, in the order they appear there.
		for (MIRNamespaceElement join : run(RAS, SALES).getDesignPackage("Report").getNamespaceElements())
			if (join instanceof MIRJoin)
			{
				String text= join.getName() + " " + join.get("Type");
				// Each role adds L or R for its side, then the table name and its multiplicity.
				for (MIR_Object role : join.getLinks("JoinRole"))
					text+= (role.get("Left").equals("true") ? " L " : " R ") + role.getLinks("RoleClassifier").get(0).get("Name")
							+ " " + role.get("Multiplicity");
				// The join's first feature holds the condition as its operation.
				joins.add(text + " " + map(((MIRJoin) join).getFeatures().get(0)).getOperation());
			}
		// Reading the rows, type 0 gives 1..* on both sides, type 1 gives 0..* on both, type 2
		// makes only the left side 0..* and type 3 only the right; the operator, such as <> or >=,
		// stays in the condition, and several links are joined with AND.
		assertEquals(List.of(
				"Orders-Customers 2 L Orders 0..* R Customers 1..* {Orders.Customer ID}={Customers.Customer ID}",
				"Orders-Employees 0 L Orders 1..* R Employees 1..* {Orders.Employee ID}={Employees.Employee ID}",
				"Orders-Products 3 L Orders 1..* R Products 0..* {Orders.Product ID}={Products.PRODUCT_ID} AND "
						+ "{Orders.Amount}={Products.PRICE}",
				"Orders-SalesQuery 1 L Orders 0..* R SalesQuery 0..* {Orders.Order ID}={SalesQuery.ORDER_ID}",
				"Customers-SalesProc 0 L Customers 1..* R SalesProc 1..* {Customers.Region}<>{SalesProc.REGION}",
				"Customers-GetRegions;1 0 L Customers 1..* R GetRegions;1 1..* {Customers.Region}={GetRegions;1.REGION_NAME}",
				"Orders-Rates 0 L Orders 1..* R Rates 1..* {Orders.Amount}>={Rates.Rate}",
				"Products-Rates 0 L Products 1..* R Rates 1..* {Products.PRICE}>{Rates.Rate}",
				"Employees-SalesQuery 0 L Employees 1..* R SalesQuery 1..* {Employees.Employee ID}<{SalesQuery.ORDER_ID}",
				"Products-GetRegions;1 0 L Products 1..* R GetRegions;1 1..* {Products.PRODUCT_ID}<={GetRegions;1.REGION_ID}"),
				joins);
	}

	@Test
	void fieldKindsGoToTheirReportDataSets() throws Exception
	{
		MIRReport report= report(run(RAS, SALES));
		Map<String, String> sets= new TreeMap<String, String>();
		// Only report data sets; prompts and filters are other kinds of classifier and are
		// skipped.
		for (MIRClassifier set : report.getClassifiers())
			if (set instanceof MIRReportDataSet)
			{
				// Each data set's native type equals its name.
				assertEquals(set.getName(), set.getNativeType());
				List<String> features= new ArrayList<String>();
				for (MIRFeature feature : set.getFeatures())
					features.add(feature.getName() + "/" + feature.getNativeType());
				sets.put(set.getName(), String.join(",", features));
			}
		// Each field kind goes to its own data set, and each field carries its kind as native
		// type.
		assertEquals("{Formula Fields=Tax/formulaField,Total/formulaField,Share/formulaField,Label/formulaField,"
				+ "Checked/formulaField,Greeting/formulaField, Group Name Fields=Group #1 Name/groupNameField, "
				+ "Running Total Fields=RunTotal/runningTotalField,WeightedPrice/runningTotalField, "
				+ "SQL Expression Fields=Double/SQLExpressionField, "
				+ "Special Fields=PrintDate/specialField,PageNumber/specialField,TotalPageCount/specialField, "
				+ "Summary Fields=summaryField/summaryField,Orders Count/summaryField}", sets.toString());
		// Each row gives the data set, the field and the expected operation: a formula keeps its
		// text, a running total its function over the field, and a special field just its name.
		String[][] expressions= { { "Formula Fields", "Greeting", "Dear {Customers.Customer Name}," },
				{ "SQL Expression Fields", "Double", "\"Orders\".\"Amount\" * 2" },
				{ "Group Name Fields", "Group #1 Name", "GroupName ({Customers.Country})" },
				{ "Running Total Fields", "WeightedPrice", "weightedAverage({Products.PRICE})" },
				{ "Special Fields", "PrintDate", "PrintDate" },
				{ "Summary Fields", "summaryField", "Sum ({Orders.Amount}, {Customers.Country})" } };
		for (String[] expression : expressions)
			assertEquals(expression[2], map(at(report, "ReportClassifier", expression[0], "Feature", expression[1]))
					.getOperation());
	}

	@Test
	void formulaFormsOfUndeclaredFieldsAreGuessed() throws Exception
	{
		MIRStoreModel model= run(RAS, "File=src/test/resources/Guesses.rpt");
		List<String> found= new ArrayList<String>();
		// Walks the items of one detail section and records the field each one shows or, for an
		// item without a field, its class and value.
		for (MIR_Object item : at(report(model), "ReportItem", "Guesses.rpt", "ChildReportItem", "Body", "ChildReportItem",
				"Detail", "ChildReportItem", "Section").getLinks("ChildReportItem"))
		{
			List<MIRObject> features= item.getLinks("FieldFeature");
			MIRFeature feature= features.isEmpty() ? null : (MIRFeature) features.get(0);
			found.add(item.get("Name") + " " + (feature == null ? item.getClass().getSimpleName() + " " + item.get("Value")
					: feature.getClassifier().getName() + "/" + feature.getName() + "/" + feature.getNativeType() + " "
							+ map(feature).getOperation()));
		}
		// R1 and R2 share one guessed running total, a group name is named after its table and
		// column, a special field after itself, and an unknown form stays a text holding its
		// braces.
		assertEquals(List.of("R1 Running Total Fields/Ghost/runningTotalField {#Ghost}",
				"R2 Running Total Fields/Ghost/runningTotalField {#Ghost}",
				"G1 Group Name Fields/Orders.Region/groupNameField GroupName ({Orders.Region})",
				"S1 Special Fields/CurrentCEUserName/specialField CurrentCEUserName", "M1 MIRReportText {Orders.Missing}"),
				found);
		// Both running total items point to the one Ghost feature, so the guessed field is created
		// once.
		assertEquals(1, at(report(model), "ReportClassifier", "Running Total Fields").getLinks("Feature").size());
		// The unknown form is only a debug entry.
		assertTrue(logged(log(), "DBG_DEBUG").contains("Unsupported formula type: {Orders.Missing}"));
	}

	@Test
	void parametersBecomePrompts() throws Exception
	{
		MIRReport report= report(run(RAS, SALES));
		Map<String, String> prompts= new TreeMap<String, String>();
		for (MIRClassifier prompt : report.getClassifiers())
			if (prompt instanceof MIRPrompt)
			{
				// Each prompt has one answer feature, named like the prompt.
				MIRFeature answer= prompt.getFeature(prompt.getName());
				// Native type, multiple selection and question come from the prompt; optional,
				// initial value and browse field come from the answer feature.
				prompts.put(prompt.getName(), prompt.getNativeType() + " multiple=" + prompt.get("MultipleSelection")
						+ " optional=" + answer.get("Optional") + " initial=" + answer.get("InitialValue") + " question="
						+ prompt.get("Question") + " browse=" + map(answer).getOperation());
			}
		// @Country is a procedure parameter, Year a query parameter, Rate and Region report
		// parameters; only Region allows several values, is optional and browses a column.
		assertEquals("{@Country=storedProcedureParameter multiple=false optional=false initial= "
				+ "question=Country of the regions browse=, "
				+ "Rate=reportParameter multiple=false optional=false initial=0.2 question=Tax rate browse=, "
				+ "Region=reportParameter multiple=true optional=true initial=East question=Regions to show "
				+ "browse={Customers.Region}, "
				+ "Year=queryParameter multiple=false optional=false initial=2024 question=Year of the sales browse=}",
				prompts.toString());
		// A parameter shown on the layout links to its prompt's answer feature.
		assertSame(at(report, "ReportClassifier", "Region", "Feature", "Region"),
				at(report, "ReportItem", "Sales.rpt", "ChildReportItem", "Body", "ChildReportItem", "DetailArea1",
						"ChildReportItem", "DetailSection2", "ChildReportItem", "Region1").getLinks("FieldFeature").get(0));
	}

	@Test
	void filtersOfEachKindButEmptyOnesBecomeConditions() throws Exception
	{
		MIRStoreModel model= run(RAS, SALES);
		List<String> filters= new ArrayList<String>();
		for (MIRClassifier filter : report(model).getClassifiers())
			if (filter instanceof MIRFilter)
			{
				// A filter holds its condition as its first feature, named like the filter.
				MIRFeature condition= filter.getFeatures().get(0);
				filters.add(filter.getName() + "/" + filter.getNativeType() + "/" + condition.getName() + ": "
						+ map(condition).getOperation());
			}
		// Conditions keep the formula text verbatim, parameter references such as {?Year} and
		// {?Region} included.
		assertEquals(List.of("Group Filter/Group Filter/Group Filter: Sum ({Orders.Amount}, {Customers.Country}) > 1000",
				"Record Filter/Record Filter/Record Filter: {Orders.Order Date} >= Date({?Year}, 1, 1) and "
						+ "{Customers.Country} = \"USA\"",
				"Saved Data Filter/Saved Data Filter/Saved Data Filter: {Orders.Amount} > 0",
				"View Time Filter/View Time Filter/View Time Filter: {Customers.Region} in {?Region}"), filters);
		// the subreport has a record filter only
		MIRReport top= at(model, "DesignPackage", "Report", "NamespaceElement", "Top Customers", "NamespaceElement",
				"Top Customers");
		assertEquals(List.of("Record Filter"), top.getClassifiers().stream().filter(c -> c instanceof MIRFilter)
				.map(c -> c.getName()).toList());
	}

	@Test
	void layoutItemsArePlacedAndTheSubreportObjectReferencesItsPage() throws Exception
	{
		MIRStoreModel model= run(RAS, SALES);
		MIRReport report= report(model);
		// Each entry reads name, item kind, native type and position; the report has a single
		// page, at position 1.
		assertEquals("Sales.rpt:ReportPage::1", items(report, "ReportItem"));
		MIR_Object page= at(report, "ReportItem", "Sales.rpt"), body= at(page, "ChildReportItem", "Body");
		// The body sits at 1, between the report header at 0 and the report footer at 2.
		assertEquals("Body:ReportPageBody::1 ReportHeaderArea1:ReportPageHeader:reportHeader:0 "
				+ "ReportFooterArea1:ReportPageFooter:reportFooter:2", items(page, "ChildReportItem"));
		// The body's areas are numbered in page order from 0.
		assertEquals("PageHeaderArea1:ReportRectangle:pageHeader:0 GroupHeaderArea1:ReportRectangle:groupHeader:1 "
				+ "DetailArea1:ReportRectangle:detail:2 GroupFooterArea1:ReportRectangle:groupFooter:3 "
				+ "PageFooterArea1:ReportRectangle:pageFooter:4", items(body, "ChildReportItem"));
		MIR_Object detail= at(body, "ChildReportItem", "DetailArea1");
		// Sections inside an area are numbered from 1.
		assertEquals("DetailSection1:ReportRectangle:detail:1 DetailSection2:ReportRectangle:detail:2",
				items(detail, "ChildReportItem"));
		// report objects by kind: lines and invalid objects give none, a text with braces is a field
		MIR_Object header= at(page, "ChildReportItem", "ReportHeaderArea1", "ChildReportItem", "ReportHeaderSection1");
		// A box and a picture both become rectangles.
		assertEquals("Title:ReportText:text:1 Frame:ReportRectangle:box:2 Logo:ReportRectangle:picture:3",
				items(header, "ChildReportItem"));
		MIR_Object section= at(detail, "ChildReportItem", "DetailSection1");
		// Fields and blob fields become report fields, Missing1 becomes a text, and Greeting has
		// no native type.
		assertEquals("OrderID1:ReportField:field:1 Amount1:ReportField:field:2 Total1:ReportField:field:3 "
				+ "Double1:ReportField:field:4 RunTotal1:ReportField:field:5 Missing1:ReportText:field:6 "
				+ "Photo1:ReportField:blob field:7 Greeting:ReportField::8", items(section, "ChildReportItem"));
		MIR_Object amount= at(section, "ChildReportItem", "Amount1");
		// The item keeps its formula texts verbatim as description and comment.
		assertEquals("Amount: ToText({Orders.Amount})", amount.get("Description"));
		assertEquals("\"http://orders/\" + ToText({Orders.Order ID})", amount.get("Comment"));
		assertSame(at(model, "DesignPackage", "Report", "NamespaceElement", "Orders", "Feature", "Amount"),
				amount.getLinks("FieldFeature").get(0));
		MIR_Object footer= at(page, "ChildReportItem", "ReportFooterArea1", "ChildReportItem", "ReportFooterSection1");
		// A cross-tab becomes a matrix, a map and an OLAP grid become charts, and a subreport
		// object becomes a text whose value is the subreport name.
		assertEquals("OrderCount:ReportField:field:1 CrossTab1:ReportMatrix:crosstab:2 TopCustomers1:ReportText:subreport:3 "
				+ "SalesMap:ReportChart:map:4 OlapGrid1:ReportChart:olap grid:5", items(footer, "ChildReportItem"));
		MIR_Object subreport= at(footer, "ChildReportItem", "TopCustomers1");
		assertEquals("Top Customers", subreport.get("Value"));
		MIR_Object topPage= at(model, "DesignPackage", "Report", "NamespaceElement", "Top Customers", "NamespaceElement",
				"Top Customers", "ReportItem", "Top Customers");
		// The subreport object refers to the subreport's page, which is at position 1.
		assertEquals(List.of(topPage), subreport.getLinks("ReferencedReportItem"));
		assertEquals("1", topPage.get("Position"));
		// A chart has a conditions axis and a data axis as its children.
		assertEquals("Conditions:ReportAxis::1 Data:ReportAxis::2", items(at(body, "ChildReportItem", "GroupFooterArea1",
				"ChildReportItem", "GroupFooterSection1", "ChildReportItem", "SalesChart"), "ChildReportItem"));
	}

	@Test
	void equalDerivedTypesAreMergedIntoOne() throws Exception
	{
		MIRStoreModel model= run(RAS, SALES);
		MIR_Object customers= at(model, "DesignPackage", "Report", "NamespaceElement", "Customers");
		MIRFeature city= at(customers, "Feature", "City"), name= at(customers, "Feature", "Customer Name");
		// City, Country and REGION of the procedure share one type object, while Customer Name has
		// a separate one.
		assertSame(city.getType(), ((MIRFeature) at(customers, "Feature", "Country")).getType());
		assertSame(city.getType(), ((MIRFeature) at(model, "DesignPackage", "Report", "NamespaceElement", "SalesProc",
				"Feature", "REGION")).getType());
		assertNotSame(city.getType(), name.getType());
		List<MIRDerivedType> types= all(model, MIRDerivedType.class);
		// Every pair of distinct derived types must differ either in their values or in the
		// concrete type they derive from, so no two equal types remain.
		for (MIRDerivedType type : types)
			for (MIRDerivedType other : types)
				assertTrue(type == other || ! type.getValues().equals(other.getValues())
						|| ! type.getLinks("DerivedFromConcreteType").equals(other.getLinks("DerivedFromConcreteType")));
	}
}
