/*
 * Checks the failure paths of the import: logons in each authentication mode, bad or expired
 * credentials, unknown or unopenable repository documents, absent universe models, a report server
 * that cannot be reached, an unreadable file and a missing JavaApiPath option. For the same fault
 * the test entry point returns false while the run entry point throws MIRException. Each case also
 * asserts the exact log entries by code, mostly one per fault. The universe case shows that a
 * missing model is not fatal: the import finishes and leaves the universe queries and chart fields
 * without lineage.
 */
package MITI.bridges.bo.crystalreport.Import;

import static MITI.bridges.bo.crystalreport.Import.Bridge.*;
import static org.junit.jupiter.api.Assertions.*;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What is logged, returned or thrown when a logon, a document, a server, a file or an option is wrong.
 */
class ImportErrorsTest
{
	/**
	 * The logon tests pass DocumentId=0, so in them the result depends on the logon alone.
	 */
	static final String CMS= "RepositoryName=CMS01", LOGIN_ONLY= "DocumentId=0";

	@Test
	void authenticationModesMapToTheLogonTypes() throws Exception
	{
		// LDAP and WindowsAD both succeed for their own users.
		assertTrue(test(CMS, "UserName=ldapuser", "Password=Ldap#1", "AuthenticationMode=LDAP", LOGIN_ONLY));
		assertTrue(test(CMS, "UserName=CORP\\aduser", "Password=WinAD#1", "AuthenticationMode=WindowsAD", LOGIN_ONLY));
		// An unknown mode fails even with valid credentials and logs two entries, one for the mode
		// and one for the failed logon.
		assertFalse(test(CMS, "UserName=Administrator", "Password=Admin#1", "AuthenticationMode=Kerberos", LOGIN_ONLY));
		List<String> log= log();
		assertEquals(List.of("Unknown authentication mode 'Kerberos'."), logged(log, "ERR_WRONG_AUTH_METHOD"));
		assertEquals(List.of("User 'Administrator' could not log on to 'CMS01'."), logged(log, "ERR_LOGIN_FAILED"));
		// the right user and password, but not of that authentication type
		assertFalse(test(CMS, "UserName=Administrator", "Password=Admin#1", "AuthenticationMode=LDAP", LOGIN_ONLY));
		// The error names the logon type that was tried, which tells a user-and-type mismatch
		// apart from a wrong password.
		assertTrue(logged(log(), "ERR_LOGIN_ERROR").get(0).endsWith("does not log on with secLDAP"));
	}

	@Test
	void failedLogonsAreLoggedAndGiveNoModel() throws Exception
	{
		// Each row gives the user option, the password option and the specific error code expected
		// next to the generic ERR_LOGIN_FAILED.
		String[][] logons= { { "UserName=nobody", "Password=Admin#1", "ERR_LOGIN_ERROR" },
				{ "UserName=Administrator", "Password=wrong", "ERR_LOGIN_ERROR" },
				{ "UserName=olduser", "Password=Old#1", "ERR_EXPIRED_PASSWORD" } };
		for (String[] logon : logons)
		{
			// The user option doubles as the assertion message, to show which row failed.
			assertFalse(test(CMS, logon[0], logon[1], LOGIN_ONLY), logon[0]);
			List<String> log= log();
			assertEquals(1, logged(log, logon[2]).size(), logon[0]);
			assertEquals(1, logged(log, "ERR_LOGIN_FAILED").size(), logon[0]);
		}
		// The expired password that makes the test return false also makes a full run throw.
		assertThrows(MIRException.class, () -> run(CMS, "UserName=olduser", "Password=Old#1", "DocumentId=1001"));
	}

	@Test
	void unknownOrUnopenableDocumentsGiveNoModel() throws Exception
	{
		// A non-numeric id and an unknown numeric id fail in the same way.
		for (String id : new String[] { "abc", "9999" })
		{
			assertFalse(test(CMS, "UserName=Administrator", "Password=Admin#1", "DocumentId=" + id));
			assertEquals(List.of("No report has the document id '" + id + "'."), logged(log(), "ERR_INVALID_DOCUMENT_ID"));
			// The run after the test throws and logs the invalid id once more, exactly once.
			assertThrows(MIRException.class, () -> cms(id));
			assertEquals(1, logged(log(), "ERR_INVALID_DOCUMENT_ID").size());
		}
		// a repository report whose file is missing
		assertThrows(MIRException.class, () -> cms("1004"));
		// An unopenable report is logged once under its own code, separate from the invalid id
		// code.
		assertEquals(1, logged(log(), "ERR_OPEN_DOCUMENT").size());
	}

	@Test
	void missingUniverseModelsLeaveUniverseQueriesWithoutLineage(@TempDir File empty) throws Exception
	{
		// A directory that does not exist is logged once and each universe then counts as not
		// found; none of this is logged as an exception.
		cms("1003", "UniverseDirectory=stubs/sdk/nowhere");
		List<String> log= log();
		assertEquals(List.of(), logged(log, "EXCEPTION"));
		assertEquals(List.of("The universe directory 'stubs/sdk/nowhere' does not exist."),
				logged(log, "ERR_UNIVERSE_DIRECTORY_NOT_FOUND"));
		String notFound= "No model of the universe 'AUnivSales01' used by the table 'UniverseQuery' of the report "
				+ "'UniverseSales.rpt'.";
		// a universe that the repository does not hold is reported as well
		String lost= "No model of the universe 'AUnivLost99' used by the table 'LostQuery' of the report "
				+ "'UniverseSales.rpt'.";
		assertEquals(List.of(notFound, lost), logged(log, "ERR_UNIVERSE_NOT_FOUND"));
		assertEquals(List.of("The universe 'AUnivLost99' is not in the repository."),
				logged(log, "WRN_ERROR_IMPORTING_UNIVERSE"));
		// An existing but empty directory gives no directory error, yet both universes stay
		// unresolved, and no Universes package or store connection is created.
		MIRStoreModel model= cms("1003", "UniverseDirectory=" + empty);
		log= log();
		assertEquals(List.of(), logged(log, "ERR_UNIVERSE_DIRECTORY_NOT_FOUND"));
		assertEquals(List.of(notFound, lost), logged(log, "ERR_UNIVERSE_NOT_FOUND"));
		assertNull(model.getDesignPackage("Universes"));
		assertEquals(List.of(), model.getLinks("ModelStoreConnection"));
		// The query keeps its universe native type although it has no source.
		assertEquals("Universe Query", at(model, "DesignPackage", "Report", "NamespaceElement", "UniverseQuery")
				.get("NativeType"));
		// the chart over a table of the missing universe keeps its axes, with fields that name nothing
		MIR_Object chart= at(report(model), "ReportItem", "UniverseSales.rpt", "ChildReportItem", "Body", "ChildReportItem",
				"DetailArea1", "ChildReportItem", "DetailSection1", "ChildReportItem", "RevenueChart");
		assertEquals("Conditions:ReportAxis::1 Data:ReportAxis::2", items(chart, "ChildReportItem"));
		assertEquals(":ReportField::1", items(at(chart, "ChildReportItem", "Data"), "ChildReportItem"));
		// in file mode there is no repository to hold the universes
		model= run("RepositoryName=RAS01", "File=stubs/sdk/reports/UniverseSales.rpt");
		log= log();
		assertEquals(List.of(), logged(log, "EXCEPTION"));
		// File mode reports the same two universes and still builds the report body.
		assertEquals(List.of(notFound, lost), logged(log, "ERR_UNIVERSE_NOT_FOUND"));
		assertNotNull(at(report(model), "ReportItem", "UniverseSales.rpt", "ChildReportItem", "Body"));
	}

	@Test
	void fileModeWithoutARunningRasServerOrAReadableFileGivesNoModel() throws Exception
	{
		// RAS02 is not running, so the test logs a failed Guest logon; a server name that does not
		// exist also makes the test return false.
		assertFalse(test("RepositoryName=RAS02", SALES));
		assertEquals(List.of("User 'Guest' could not log on to 'RAS02'."), logged(log(), "ERR_LOGIN_FAILED"));
		assertFalse(test("RepositoryName=NOSUCH", SALES));
		assertThrows(MIRException.class, () -> run("RepositoryName=RAS02", SALES));
		// An unreadable report file makes run throw, and the exception entry names the file.
		assertThrows(MIRException.class, () -> run(RAS, "File=stubs/sdk/reports/Nope.rpt"));
		assertTrue(logged(log(), "EXCEPTION").get(0).contains("Nope.rpt"));
	}

	@Test
	void aMissingJavaApiPathIsNamed()
	{
		// Options built by hand without JavaApiPath; both run and test must throw and name that
		// option in the message.
		BridgeOptions options= new BridgeOptions();
		options.setValue("RepositoryName", "RAS01");
		options.setValue("File", "stubs/sdk/reports/Sales.rpt");
		assertTrue(assertThrows(MIRException.class, () -> new MIRBoCrystalReportImport().run(options)).getMessage()
				.contains("JavaApiPath"));
		assertTrue(assertThrows(MIRException.class, () -> new MIRBoCrystalReportImport().test(options)).getMessage()
				.contains("JavaApiPath"));
	}
}
