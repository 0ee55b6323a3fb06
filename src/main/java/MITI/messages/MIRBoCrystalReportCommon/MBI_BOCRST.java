/*
 * Declares the Crystal Reports bridge's options and log messages as MIRMessage constants.
 * Parameters come from MIRMessage.parameter with an id, a description and a default. Messages come
 * from an id and a text whose numbered placeholders {0}, {1}, {2} take the arguments of a log call
 * in order. An option's enumerated values follow it as parameters of their own, whose ids are the
 * allowed values. Other classes log these messages, as BoInfoStoreUtil does with EXCEPTION.
 */
package MITI.messages.MIRBoCrystalReportCommon;

import MITI.messages.MIRMessage;

/**
 * The parameters and messages of the Crystal Reports bridge.
 */
public class MBI_BOCRST
{
	//------------------------------------------------------------------------
	// Parameters (the ids are the option names) and their enumerated values
	
	public static final MIRMessage BP_VERSION= MIRMessage.parameter("Version",
			"The version of the repository and its SDK.", "14.3.2");
	
	/**
	 * The only enumerated value of Version, and the same string as its default, so the default is
	 * always an allowed value.
	 */
	public static final MIRMessage BP_VERSION_ENUM_14_3_2= MIRMessage.parameter("14.3.2",
			"Version 14.3.2 or later.", "");
	
	/**
	 * Used with File it names the report application server instead of the CMS; the tests pair it
	 * with File in one case and with DocumentId in the other.
	 */
	public static final MIRMessage BP_REPOSITORY_NAME= MIRMessage.parameter("RepositoryName",
			"The repository (CMS) name, or the report application server name in file mode.", "");
	
	/**
	 * Defaults to Enterprise, the id of the first of the three enumerated values below.
	 */
	public static final MIRMessage BP_REPOSITORY_AUTHENTICATION_MODE= MIRMessage.parameter(
			"AuthenticationMode", "The authentication mode of the repository user.", "Enterprise");
	
	public static final MIRMessage BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE=
			MIRMessage.parameter("Enterprise", "Enterprise authentication.", "");
	
	public static final MIRMessage BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP=
			MIRMessage.parameter("LDAP", "LDAP authentication.", "");
	
	public static final MIRMessage BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD=
			MIRMessage.parameter("WindowsAD", "Windows Active Directory authentication.", "");
	
	public static final MIRMessage BP_REPOSITORY_USER_NAME= MIRMessage.parameter("UserName",
			"The repository user name.", "");
	
	/**
	 * The tests pass it and UserName together with DocumentId, and neither of them with File.
	 */
	public static final MIRMessage BP_REPOSITORY_USER_PASSWORD= MIRMessage.parameter("Password",
			"The repository user password.", "");
	
	public static final MIRMessage BP_CRYSTAL_REPORT_DOCUMENT_ID= MIRMessage.parameter("DocumentId",
			"The repository id of the report to import.", "");
	
	public static final MIRMessage BP_FILE= MIRMessage.parameter("File",
			"The report file to import.", "");
	
	/**
	 * Each file is named by a universe CUID, the same key that BoInfoStoreUtil.queryUniverseByCUID
	 * matches against the repository's universes.
	 */
	public static final MIRMessage BP_UNIVERSE_DIRECTORY= MIRMessage.parameter("UniverseDirectory",
			"The directory of the universe models, one <universe CUID>.xml file each.", "");
	
	/**
	 * Bridge.options in the tests sets it to stubs/sdk unless a pair overrides it.
	 */
	public static final MIRMessage BP_JAVA_API_PATH= MIRMessage.parameter("JavaApiPath",
			"The directory of the SDK configuration files.", "");
	
	public static final MIRMessage BP_CRYSTAL_CORBA_PORT= MIRMessage.parameter("CorbaPort",
			"The port on which the client listens for the report servers.", "");
	
	//------------------------------------------------------------------------
	// Messages
	
	public static final MIRMessage ERR_WRONG_AUTH_METHOD= new MIRMessage("ERR_WRONG_AUTH_METHOD",
			"Unknown authentication mode '{0}'.");
	
	public static final MIRMessage ERR_EXPIRED_PASSWORD= new MIRMessage("ERR_EXPIRED_PASSWORD",
			"The password of the user has expired.");
	
	public static final MIRMessage ERR_LOGIN_ERROR= new MIRMessage("ERR_LOGIN_ERROR",
			"Error while logging on: {0}");
	
	/**
	 * {0} is the user name and {1} the repository, the same order as in STS_LOGIN_SUCCESS and
	 * STS_LOGIN_SUCCESS_VERSION, which adds the version as {2}.
	 */
	public static final MIRMessage ERR_LOGIN_FAILED= new MIRMessage("ERR_LOGIN_FAILED",
			"User '{0}' could not log on to '{1}'.");
	
	public static final MIRMessage STS_LOGIN_SUCCESS= new MIRMessage("STS_LOGIN_SUCCESS",
			"User '{0}' logged on to '{1}'.");
	
	public static final MIRMessage STS_LOGIN_SUCCESS_VERSION= new MIRMessage("STS_LOGIN_SUCCESS_VERSION",
			"User '{0}' logged on to '{1}' (repository version {2}).");
	
	/**
	 * BoInfoStoreUtil logs it with the exception's toString() when an information store query
	 * fails, then goes on with an empty result.
	 */
	public static final MIRMessage EXCEPTION= new MIRMessage("EXCEPTION",
			"Exception: {0}");
	
	public static final MIRMessage SERVER_NOT_RUNNING= new MIRMessage("SERVER_NOT_RUNNING",
			"The server '{0}' is not running ({1}).");
	
	public static final MIRMessage ERR_INVALID_DOCUMENT_ID= new MIRMessage("ERR_INVALID_DOCUMENT_ID",
			"No report has the document id '{0}'.");
	
	public static final MIRMessage STS_FOUND_DOCUMENT= new MIRMessage("STS_FOUND_DOCUMENT",
			"Found the report '{0}'.");
	
	public static final MIRMessage ERR_INIT_REPORT_ENGINE= new MIRMessage("ERR_INIT_REPORT_ENGINE",
			"Cannot start the report engine: {0}");
	
	public static final MIRMessage STS_OPENING_DOCUMENT= new MIRMessage("STS_OPENING_DOCUMENT",
			"Opening the report '{0}'.");
	
	public static final MIRMessage ERR_OPEN_DOCUMENT= new MIRMessage("ERR_OPEN_DOCUMENT",
			"Cannot open the report: {0}");
	
	public static final MIRMessage STS_OPEN_DOC_SUCCESS= new MIRMessage("STS_OPEN_DOC_SUCCESS",
			"Opened the report '{0}'.");
	
	public static final MIRMessage STS_IMPORTING_REPORT= new MIRMessage("STS_IMPORTING_REPORT",
			"Importing the report '{0}'.");
	
	public static final MIRMessage STS_IMPORTING_SUBREPORT= new MIRMessage("STS_IMPORTING_SUBREPORT",
			"Importing the subreport '{0}'.");
	
	public static final MIRMessage STS_IMPORTING_TABLE= new MIRMessage("STS_IMPORTING_TABLE",
			"Importing the table '{0}'.");
	
	public static final MIRMessage DBG_CONNECTION_PROPERTIES= new MIRMessage("DBG_CONNECTION_PROPERTIES",
			"Connection properties: {0}");
	
	/**
	 * A warning, unlike ERR_UNIVERSE_NOT_FOUND; {0} is the universe sought in the repository.
	 */
	public static final MIRMessage WRN_ERROR_IMPORTING_UNIVERSE= new MIRMessage("WRN_ERROR_IMPORTING_UNIVERSE",
			"The universe '{0}' is not in the repository.");
	
	public static final MIRMessage STS_IMPORTING_UNIVERSE= new MIRMessage("STS_IMPORTING_UNIVERSE",
			"Importing the universe '{0}'.");
	
	/**
	 * Takes three arguments in order: universe, table, then report.
	 */
	public static final MIRMessage ERR_UNIVERSE_NOT_FOUND= new MIRMessage("ERR_UNIVERSE_NOT_FOUND",
			"No model of the universe '{0}' used by the table '{1}' of the report '{2}'.");
	
	public static final MIRMessage ERR_UNIVERSE_DIRECTORY_NOT_FOUND= new MIRMessage(
			"ERR_UNIVERSE_DIRECTORY_NOT_FOUND", "The universe directory '{0}' does not exist.");
	
	/**
	 * A DSN named here can be given a database type through the NAME=TYPE entries of the
	 * Miscellaneous option in MBI_BOCOM.
	 */
	public static final MIRMessage ODBC_CONNECTION= new MIRMessage("ODBC_CONNECTION",
			"The connection '{0}' uses the ODBC DSN '{1}', which is not mapped to a database type.");
	
	public static final MIRMessage REFERENCE_NOT_FOUND= new MIRMessage("REFERENCE_NOT_FOUND",
			"The reference '{0}' was not found.");
	
	public static final MIRMessage RAS_I_PARSING_EXPRESSIONS= new MIRMessage("RAS_I_PARSING_EXPRESSIONS",
			"Parsing the expressions of the report '{0}'.");
	
	public static final MIRMessage RAS_I_POST_PROCESSING= new MIRMessage("RAS_I_POST_PROCESSING",
			"Post-processing the model.");
	
	public static final MIRMessage DBG_LOADING_CLIENT_SDK_OPTIONS= new MIRMessage(
			"DBG_LOADING_CLIENT_SDK_OPTIONS", "Loading the client SDK options from '{0}'.");
	
	public static final MIRMessage DBG_TIMEOUT= new MIRMessage("DBG_TIMEOUT",
			"Request timeout: {0}");
}
