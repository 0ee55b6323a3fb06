/*
 * Runs each job of the Crystal report import from start to finish: a file-mode run of a report,
 * repository runs of a RAS report, a page server report and a universe-based report, the
 * connection test in both modes, and the comparison of connection definitions. Each run returns a
 * store model, which the tests walk by name through its store connections, the Report design
 * package, the report data sets and the layout. Lineage is checked by identity with assertSame
 * against the database or universe objects. Repository runs also check the log and how the
 * repository's metadata fills or replaces the model's description and keywords.
 */
package MITI.bridges.bo.crystalreport.Import;

import static MITI.bridges.bo.crystalreport.Import.Bridge.*;
import static org.junit.jupiter.api.Assertions.*;

import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;

import com.crystaldecisions.sdk.occa.report.application.ReportReader;
import com.crystaldecisions.sdk.occa.report.data.Tables;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * One test per job: import a report file or a repository report, test the connection, compare connections.
 */
class ImportJobsTest
{
	@Test
	void fileModeRunImportsTheReport() throws Exception
	{
		// In file mode the model is named after the report file, and its metadata origin keeps the
		// file path as given.
		MIRStoreModel model= run(RAS, SALES);
		assertEquals("Sales.rpt", model.getName());
		assertEquals("Jane Smith", model.getAuthor());
		assertEquals("Sales Analysis", udp(model, "Title"));
		assertEquals("stubs/sdk/reports/Sales.rpt", model.getMetadataOrigin().get("Source"));
		// Tables with the same connection info share a store connection, five here, named after a
		// server, a DSN or a file.
		assertEquals("ORA11PROD,ORCL,SQLPROD01,Xtreme Sample Database,rates.xml", names(model.getStoreConnections()));
		MIR_Object odbc= at(model, "ModelStoreConnection", "Xtreme Sample Database");
		assertEquals("Xtreme Sample Database", udp(odbc, "QE_LogonProperties.DSN"));
		// tables, queries and procedures over their sources
		MIRDesignPackage report= model.getDesignPackage("Report");
		// Report tables copy the database tables, and each column maps to its database column;
		// here Amount maps to Amount of dbo.Orders.
		MIRFeature amount= at(report, "NamespaceElement", "Orders", "Feature", "Amount");
		assertSame(at(odbc, "ConnectionPackage", "dbo", "NamespaceElement", "Orders", "Feature", "Amount"),
				map(amount).getSourceFeatureIterator().next());
		assertEquals("SQL Query", at(report, "NamespaceElement", "SalesQuery").get("NativeType"));
		assertEquals("Procedure Query", at(report, "NamespaceElement", "GetRegions;1").get("NativeType"));
		// The procedure has no schema, so it sits in the unnamed package, and its result data set
		// holds the columns it returns.
		MIRDataSet result= at(model, "ModelStoreConnection", "SQLPROD01", "ConnectionPackage", "",
				"NamespaceElement", "GetRegions;1", "ResultDataSet", "GetRegions;1");
		assertEquals("REGION_ID,REGION_NAME", names(result.getFeatures()));
		assertEquals("XML Query", at(report, "NamespaceElement", "Rates").get("NativeType"));
		// The XML source becomes a connection named after its file, with the path of the row
		// elements as the table name.
		assertNotNull(at(model, "ModelStoreConnection", "rates.xml", "ConnectionPackage", "", "NamespaceElement", "/rates/rate"));
		// Ten joins, the same ten whose types and conditions ImportRulesTest lists.
		assertEquals(10, report.getNamespaceElements().stream().filter(e -> e instanceof MIRJoin).count());
		// the report's data sets, prompts, filters and layout, and the subreport
		MIRReport sales= at(report, "NamespaceElement", "Sales.rpt");
		// The main report's classifiers mix prompts such as @Country and Year, the filters, and
		// one data set per field kind.
		assertEquals("@Country,Formula Fields,Group Filter,Group Name Fields,Rate,Record Filter,Region,"
				+ "Running Total Fields,SQL Expression Fields,Saved Data Filter,Special Fields,Summary Fields,"
				+ "View Time Filter,Year", names(sales.getClassifiers()));
		assertEquals("Sales.rpt", names(sales.getReportItemIterator()));
		// The subreport is a report nested in a namespace element of the same name, with a page
		// item also of that name.
		assertNotNull(at(report, "NamespaceElement", "Top Customers", "NamespaceElement", "Top Customers", "ReportItem",
				"Top Customers"));
	}

	@Test
	void repositoryModeRunOpensARasReportAndCompletesItsSummary() throws Exception
	{
		// Document 1001 opens on RAS; a stopped server is logged with its state, and the import
		// goes on.
		MIRStoreModel model= cms("1001");
		List<String> log= log();
		assertEquals(List.of("Opened the report 'Sales Analysis'."), logged(log, "STS_OPEN_DOC_SUCCESS"));
		assertEquals(List.of("The server 'RAS02.ReportApplicationServer' is not running "
				+ "(alive=false;disabled=true;currentDisabled=true;state=STOPPED)."), logged(log, "SERVER_NOT_RUNNING"));
		assertEquals("Sales.rpt", model.getName());
		assertNotNull(at(model, "DesignPackage", "Report", "NamespaceElement", "Orders"));
		// In repository mode the metadata origin is the document id, not a path.
		assertEquals("1001", model.getMetadataOrigin().get("Source"));
		// the report's own author stays, the repository fills the empty description and replaces the keywords
		assertEquals("Jane Smith", model.getAuthor());
		assertEquals("Sales by country and customer", model.getDescription());
		assertEquals("sales;orders", udp(model, "Keywords"));
	}

	@Test
	void repositoryModeRunOpensAPageServerReport() throws Exception
	{
		// Document 1002 is opened through the page server, and the model takes its name, author,
		// description and keywords from the repository.
		MIRStoreModel model= cms("1002");
		assertEquals("Orders Page Server", model.getName());
		assertEquals("John Doe", model.getAuthor());
		assertEquals("Orders for the page server", model.getDescription());
		assertEquals("orders", udp(model, "Keywords"));
		MIR_Object report= at(model, "DesignPackage", "Report", "NamespaceElement", "Orders Page Server");
		MIR_Object net= at(report, "ReportClassifier", "Formula Fields", "Feature", "Net");
		// The formula text is kept verbatim as the operation.
		assertEquals("{Orders.Amount} * 0.8", map((MIRFeature) net).getOperation());
		MIR_Object section= at(report, "ReportItem", "Orders Page Server", "ChildReportItem", "Body", "ChildReportItem",
				"WholeReportArea1", "ChildReportItem", "DetailSection1");
		// Layout fields link to the very feature objects of the data sets: a formula field to its
		// formula, a database field to the column of the report table.
		assertSame(net, at(section, "ChildReportItem", "Net1").getLinks("FieldFeature").get(0));
		assertSame(at(model, "DesignPackage", "Report", "NamespaceElement", "Orders", "Feature", "Order ID"),
				at(section, "ChildReportItem", "OrderID1").getLinks("FieldFeature").get(0));
	}

	@Test
	void repositoryModeRunMapsUniverseQueriesToTheUniverseObjects() throws Exception
	{
		// Universe models are read from the given directory, and no exception is logged.
		MIRStoreModel model= cms("1003", "UniverseDirectory=stubs/sdk/universes");
		assertEquals(List.of(), logged(log(), "EXCEPTION"));
		MIR_Object connection= at(model, "ModelStoreConnection", "Sales Universe");
		// The universe connection has native type Universe, store type 1 and the universe id as
		// its connection string.
		assertEquals("Universe/1/AUnivSales01", connection.get("NativeType") + "/" + connection.get("StoreType") + "/"
				+ connection.get("Connection"));
		MIR_Object universe= at(model, "DesignPackage", "Universes", "NamespaceElement", "Sales Universe");
		MIR_Object customer= at(universe, "NamespaceElement", "Customer"), sales= at(universe, "NamespaceElement", "Sales");
		assertEquals("0", sales.get("Type"));
		// The connection's unnamed package imports both universe classes.
		assertEquals("Customer,Sales", names(at(connection, "ConnectionPackage", "").getLinks("ImportedNamespaceElement")));
		MIRDataSet query= at(model, "DesignPackage", "Report", "NamespaceElement", "UniverseQuery");
		assertEquals("Universe Query", query.getNativeType());
		// Each row gives the query object, the name of the expected source and its model class;
		// measures come from Sales and dimensions from Customer, so the bare City also resolves to
		// City of Customer.
		String[][] lineage= { { "Customer\\Name", "Name", "MIRDimensionAttribute" },
				{ "Customer\\City", "City", "MIRDimensionAttribute" }, { "Sales\\Revenue", "Revenue", "MIRMeasure" },
				{ "City", "City", "MIRDimensionAttribute" } };
		for (String[] row : lineage)
		{
			MIR_Object source= map(query.getFeature(row[0])).getSourceFeatureIterator().next();
			assertSame(at(row[2].equals("MIRMeasure") ? sales : customer, "Feature", row[1]), source, row[0]);
			assertEquals(row[2], source.getClass().getSimpleName());
		}
		// an object that the universe class lacks has no lineage
		assertFalse(map(query.getFeature("Customer\\Region")).getSourceFeatureIterator().hasNext());
	}

	@Test
	void fileModeTestChecksTheRasServer() throws Exception
	{
		// The file-mode test checks only the logon to the RAS server, made as the Guest user.
		assertTrue(test(RAS, SALES));
		assertEquals(List.of("User 'Guest' logged on to 'RAS01'."), logged(log(), "STS_LOGIN_SUCCESS"));
	}

	@Test
	void repositoryModeTestLogsOnAndFindsTheReport() throws Exception
	{
		String[] logon= { "RepositoryName=CMS01", "UserName=Administrator", "Password=Admin#1" };
		// An empty id, 0 and an existing id all pass the repository test.
		for (String id : new String[] { "", "0", "1001" })
			assertTrue(test(logon[0], logon[1], logon[2], "DocumentId=" + id), id);
	}

	@Test
	void connectionsMatchOnTheirWholeConnectionInfo() throws Exception
	{
		// Reads the report files directly with ReportReader, without any import, to compare the
		// connection info of their tables.
		Tables sales= ReportReader.read(new File("stubs/sdk/reports/Sales.rpt")).database.tables;
		Tables orders= ReportReader.read(new File("stubs/sdk/reports/OrdersPS.rpt")).database.tables;
		// Tables 0 and 1 of the sales report match each other, while table 2 does not match them.
		ConnectionDefinition odbc= new ConnectionDefinition(sales.getTable(0).getConnectionInfo());
		assertTrue(odbc.isMatch(new ConnectionDefinition(sales.getTable(1).getConnectionInfo())));
		assertFalse(odbc.isMatch(new ConnectionDefinition(sales.getTable(2).getConnectionInfo())));
		// the same DSN, driver and names, but another logon property
		ConnectionDefinition other= new ConnectionDefinition(orders.getTable(0).getConnectionInfo());
		// DSN, driver and connection name agree, so the mismatch can only come from the other
		// logon properties that isMatch compares.
		assertEquals(odbc.getDSN() + odbc.getDriver() + odbc.getConnectionName(),
				other.getDSN() + other.getDriver() + other.getConnectionName());
		assertFalse(odbc.isMatch(other));
	}
}
