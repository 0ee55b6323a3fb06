/*
 * Checks how the import links derived fields to the fields they read: Crystal formulas, running
 * totals, group names, filters, prompts and joins in the report data sets, and SQL commands,
 * procedure calls and SQL expression fields in the Report design package. Each test imports a
 * report file in file mode and walks the resulting model by names. It then asserts either the
 * names of a feature's sources or, with assertSame, the exact source object. Unresolved references
 * and unparsable SQL are checked through the log, where each must appear exactly once.
 */
package MITI.bridges.bo.crystalreport.Import;

import static MITI.bridges.bo.crystalreport.Import.Bridge.*;
import static org.junit.jupiter.api.Assertions.*;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The lineage of Crystal formulas and of SQL commands and expressions.
 */
class ExpressionLineageTest
{
	/**
	 * A second report file, used next to SALES for the undeclared parameter, Basic formula and
	 * multi-dialect SQL cases.
	 */
	static final String LINEAGE= "File=src/test/resources/Lineage.rpt";
	
	/**
	 * Joins the names of the sources listed by the feature's mapping; the cast lets callers pass
	 * what at returns, such as the join feature, and fails with a ClassCastException if the object
	 * is not a feature.
	 */
	static String sources(MIR_Object feature)
	{
		return names(map((MIRFeature) feature).getSourceFeatureIterator());
	}
	
	/**
	 * Reaches a field by data set name, then field name, under the report's classifiers, so
	 * formula, running total, filter and prompt fields are all found the same way; a prompt or
	 * filter uses one name for both, as with Region.
	 */
	static MIRFeature field(MIRReport report, String dataSet, String name)
	{
		return at(report, "ReportClassifier", dataSet, "Feature", name);
	}
	
	@Test
	void formulasFiltersJoinsAndBrowseFieldsTakeTheirReferencesAsSources() throws Exception
	{
		// Only direct references count: Total reads Amount and Tax, and Share reads RunTotal and
		// Total, so Share does not list Amount or Tax, which it reaches only through Total.
		MIRReport report= report(run(RAS, SALES));
		assertEquals("Amount,Rate", sources(field(report, "Formula Fields", "Tax")));
		assertEquals("Amount,Tax", sources(field(report, "Formula Fields", "Total")));
		assertEquals("RunTotal,Total", sources(field(report, "Formula Fields", "Share")));
		assertEquals("Amount", sources(field(report, "Running Total Fields", "RunTotal")));
		assertEquals("Country", sources(field(report, "Group Name Fields", "Group #1 Name")));
		// The filter text refers to {?Year}, so a prompt is listed among the sources next to the
		// table columns Country and Order Date.
		assertEquals("Country,Order Date,Year", sources(field(report, "Record Filter", "Record Filter")));
		assertEquals("Region", sources(field(report, "Region", "Region")));
		// The join is a feature in the design package namespace, named after its two tables; its
		// condition has two equalities, so it has four sources, one column from each side of each
		// equality.
		MIR_Object join= at(report.getNamespace(), "NamespaceElement", "Orders-Products", "Feature", "Orders-Products");
		assertEquals("Amount,PRICE,PRODUCT_ID,Product ID", sources(join));
	}
	
	@Test
	void referencesInLiteralsAndCommentsAreSkippedAndUnknownOnesLoggedOnce() throws Exception
	{
		MIRReport report= report(run(RAS, SALES));
		// Label and Checked each keep a single source, so braces inside string literals or
		// comments in their formulas add no source.
		assertEquals("Customer Name", sources(field(report, "Formula Fields", "Label")));
		assertEquals("Amount", sources(field(report, "Formula Fields", "Checked")));
		// The unresolved Orders.Missing reference yields exactly one log entry for the whole run.
		assertEquals(List.of("The reference '{Orders.Missing}' was not found."), logged(log(), "REFERENCE_NOT_FOUND"));
		
		report= report(run(RAS, LINEAGE));
		// an undeclared parameter becomes its prompt; a Basic string hides its reference
		assertEquals("A,Late", sources(field(report, "Formula Fields", "Late")));
		// Beyond a match by name, the source must be the answer feature of the Late prompt itself,
		// so the undeclared parameter became a prompt data set and not an unresolved reference.
		assertTrue(map(field(report, "Formula Fields", "Late")).getLinks("SourceFeature").contains(
				at(report, "ReportClassifier", "Late", "Feature", "Late")));
		assertEquals("Late", sources(field(report, "Formula Fields", "Basic")));
	}
	
	@Test
	void commandsAndSqlExpressionsMapOntoTheirSourceColumns() throws Exception
	{
		MIRStoreModel model= run(RAS, SALES);
		// The SQL command is a data set of the Report package; its classifier map has the two
		// tables and the Year prompt as sources.
		MIR_Object query= at(model, "DesignPackage", "Report", "NamespaceElement", "SalesQuery");
		MIR_Object dbo= at(model, "ModelStoreConnection", "SQLPROD01", "ConnectionPackage", "dbo");
		assertEquals("CUSTOMERS,ORDERS,Year", names(MIRBridgeLib.getDestinationOfClassifierMap(
				(MIRClassifier) query, false).getSourceClassifierIterator()));
		MIR_Object gross= at(query, "Feature", "GROSS");
		// GROSS maps to AMOUNT of the ORDERS table in dbo, so the alias o is resolved, while the
		// operation keeps the SQL text exactly as written, alias and factor included.
		assertSame(at(dbo, "NamespaceElement", "ORDERS", "Feature", "AMOUNT"), map((MIRFeature) gross).getLinks(
				"SourceFeature").get(0));
		assertEquals("o.AMOUNT * 1.2", map((MIRFeature) gross).getOperation());
		assertEquals("NAME", sources(at(query, "Feature", "NAME")));
		// a stored procedure command
		MIRDataSet result= at(dbo, "NamespaceElement", "GetSales", "ResultDataSet", "GetSales");
		MIR_Object proc= at(model, "DesignPackage", "Report", "NamespaceElement", "SalesProc");
		assertSame(at(result, "Feature", "TOTAL"), map((MIRFeature) at(proc, "Feature", "TOTAL"))
				.getLinks("SourceFeature").get(0));
		// The parameters data set of the procedure's result holds both Parameter1 and Region.
		assertEquals("Parameter1,Region", names(result.getResultOfStoredProcedure().getParametersDataSet().getFeatures()));
		// an SQL expression field
		MIRReport report= report(model);
		// The quoted table and column resolve to the column of the report's Orders table, not to
		// the database column behind it.
		assertSame(at(report.getNamespace(), "NamespaceElement", "Orders", "Feature", "Amount"),
				map(field(report, "SQL Expression Fields", "Double")).getLinks("SourceFeature").get(0));
	}
	
	@Test
	void sqlDialectsSubqueriesStarsCallsAndFailures() throws Exception
	{
		MIRStoreModel model= run(RAS, LINEAGE);
		// Read once, so that every log check below looks at the same entries from this import.
		List<String> lines= log();
		MIR_Object report= at(model, "DesignPackage", "Report");
		// square brackets quote names on SQL Server only
		MIR_Object sales= at(model, "ModelStoreConnection", "MSS", "ConnectionPackage", "dbo", "NamespaceElement", "Sales");
		// On the MSS connection the bracketed names resolve, so Gross maps to column Net of
		// dbo.Sales.
		assertSame(at(sales, "Feature", "Net"), map((MIRFeature) at(report, "NamespaceElement", "Brackets",
				"Feature", "Gross")).getLinks("SourceFeature").get(0));
		// The same bracketed text on another connection does not parse; this is only a debug
		// entry, and the feature is then left with no mapping at all.
		assertTrue(logged(lines, "DBG_DEBUG").contains("Unable to parse the SQL of OracleBrackets: SELECT [Id] FROM [dbo].[Sales]"));
		assertNull(map((MIRFeature) at(report, "NamespaceElement", "OracleBrackets", "Feature", "Id")));
		// a column of a subquery, and a star
		MIR_Object app= at(model, "ModelStoreConnection", "ORA", "ConnectionPackage", "APP");
		// X is read through a subquery in the FROM clause and still maps to column A of table T1
		// in the APP schema.
		assertSame(at(app, "NamespaceElement", "T1", "Feature", "A"), map((MIRFeature) at(report, "NamespaceElement",
				"Nested", "Feature", "X")).getLinks("SourceFeature").get(0));
		// A star select is expanded to the columns of T2, so B maps straight to its column.
		assertSame(at(app, "NamespaceElement", "T2", "Feature", "B"), map((MIRFeature) at(report, "NamespaceElement",
				"Star", "Feature", "B")).getLinks("SourceFeature").get(0));
		// a procedure call with a prompt argument
		MIRDataSet totals= at(model, "ModelStoreConnection", "MSS", "ConnectionPackage", "dbo", "NamespaceElement", "Totals",
				"ResultDataSet", "Totals");
		// Total of the Call data set maps to the procedure's result; the parameters data set holds
		// Parameter2 and the Year prompt passed as argument.
		assertEquals("Total", sources(at(report, "NamespaceElement", "Call", "Feature", "Total")));
		assertEquals("Parameter2,Year", names(totals.getResultOfStoredProcedure().getParametersDataSet().getFeatures()));
		// an SQL expression resolves its columns and reports the unknown ones
		assertEquals("A", sources(field(report(model), "SQL Expression Fields", "Sql")));
		assertEquals(List.of("The reference '\"T\".\"Nope\"' was not found."), logged(lines, "REFERENCE_NOT_FOUND"));
	}
}
