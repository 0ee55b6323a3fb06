/*
 * Imports one Crystal Reports document into a MIR store model, reading it either from a SAP
 * BusinessObjects repository or from a file served by an unmanaged Report Application Server. run
 * and test read the bridge options, prepare the RAS and CORBA environment, log in, and log out in
 * a finally block; importModel picks file mode or repository mode and then post-processes the
 * model. Each document import runs in a fixed order: tables and joins, then report fields and
 * filters, then subreports, then the page layout, and last the parsing of every stored expression.
 * These steps share state through fields: the model, the classifiers keyed by table alias, and
 * per-report maps from lowercase formula forms to the features built for them, which later steps
 * use to resolve references.
 */
package MITI.bridges.bo.crystalreport.Import;

import MITI.MIRException;
import MITI.bridges.bo.common.DatabaseMapping;
import MITI.bridges.bo.common.SapCrypto;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRConnectionManager;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRAliasClassifier;
import MITI.sdk.MIRAliasFeature;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPrompt;
import MITI.sdk.MIRPromptAnswer;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageBody;
import MITI.sdk.MIRReportPageFooter;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.proxy.remoteagent.ClientSDKOptions;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.framework.ISessionMgr;
import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.managedreports.IReportAppFactory;
import com.crystaldecisions.sdk.occa.report.application.DataDefController;
import com.crystaldecisions.sdk.occa.report.application.DatabaseController;
import com.crystaldecisions.sdk.occa.report.application.FilterController;
import com.crystaldecisions.sdk.occa.report.application.ISubreportClientDocument;
import com.crystaldecisions.sdk.occa.report.application.ReportAppSession;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.application.ReportDefController;
import com.crystaldecisions.sdk.occa.report.application.SubreportController;
import com.crystaldecisions.sdk.occa.report.data.ConnectionInfoKind;
import com.crystaldecisions.sdk.occa.report.data.Database;
import com.crystaldecisions.sdk.occa.report.data.FieldKind;
import com.crystaldecisions.sdk.occa.report.data.FieldValueType;
import com.crystaldecisions.sdk.occa.report.data.Fields;
import com.crystaldecisions.sdk.occa.report.data.FilterItems;
import com.crystaldecisions.sdk.occa.report.data.FormulaSyntax;
import com.crystaldecisions.sdk.occa.report.data.Groups;
import com.crystaldecisions.sdk.occa.report.data.ICommandTable;
import com.crystaldecisions.sdk.occa.report.data.IConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.IDBField;
import com.crystaldecisions.sdk.occa.report.data.IDataDefinition;
import com.crystaldecisions.sdk.occa.report.data.IDatabase;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.data.IFilter;
import com.crystaldecisions.sdk.occa.report.data.IFormulaField;
import com.crystaldecisions.sdk.occa.report.data.IParameterField;
import com.crystaldecisions.sdk.occa.report.data.IProcedure;
import com.crystaldecisions.sdk.occa.report.data.IRunningTotalField;
import com.crystaldecisions.sdk.occa.report.data.ITable;
import com.crystaldecisions.sdk.occa.report.data.ITableLink;
import com.crystaldecisions.sdk.occa.report.data.ParameterFieldType;
import com.crystaldecisions.sdk.occa.report.data.SummaryOperation;
import com.crystaldecisions.sdk.occa.report.data.TableJoinType;
import com.crystaldecisions.sdk.occa.report.data.TableLinks;
import com.crystaldecisions.sdk.occa.report.data.Tables;
import com.crystaldecisions.sdk.occa.report.data.Values;
import com.crystaldecisions.sdk.occa.report.definition.AreaSectionKind;
import com.crystaldecisions.sdk.occa.report.definition.Areas;
import com.crystaldecisions.sdk.occa.report.definition.IArea;
import com.crystaldecisions.sdk.occa.report.definition.IBlobFieldObject;
import com.crystaldecisions.sdk.occa.report.definition.IChartDefinition;
import com.crystaldecisions.sdk.occa.report.definition.IChartObject;
import com.crystaldecisions.sdk.occa.report.definition.IConditionFormula;
import com.crystaldecisions.sdk.occa.report.definition.ICrossTabObject;
import com.crystaldecisions.sdk.occa.report.definition.IFieldHeadingObject;
import com.crystaldecisions.sdk.occa.report.definition.IFieldObject;
import com.crystaldecisions.sdk.occa.report.definition.IObjectFormat;
import com.crystaldecisions.sdk.occa.report.definition.IReportDefinition;
import com.crystaldecisions.sdk.occa.report.definition.IReportObject;
import com.crystaldecisions.sdk.occa.report.definition.ISection;
import com.crystaldecisions.sdk.occa.report.definition.ISubreportObject;
import com.crystaldecisions.sdk.occa.report.definition.ITextObject;
import com.crystaldecisions.sdk.occa.report.definition.ObjectFormatConditionFormulaType;
import com.crystaldecisions.sdk.occa.report.definition.ObjectFormatConditionFormulas;
import com.crystaldecisions.sdk.occa.report.definition.ReportDefinition;
import com.crystaldecisions.sdk.occa.report.definition.ReportObjects;
import com.crystaldecisions.sdk.occa.report.definition.Sections;
import com.crystaldecisions.sdk.occa.report.document.IReportDocument;
import com.crystaldecisions.sdk.occa.report.document.ISummaryInfo;
import com.crystaldecisions.sdk.occa.report.document.ReportDocument;
import com.crystaldecisions.sdk.occa.report.lib.IStrings;
import com.crystaldecisions.sdk.occa.report.lib.ReportObjectKind;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;
import com.crystaldecisions.sdk.occa.report.reportsource.IReportSource;
import com.crystaldecisions.sdk.occa.report.reportsource.IReportSourceFactory2;
import com.crystaldecisions.sdk.occa.report.reportsource.RequestContext;
import com.crystaldecisions.sdk.occa.security.IEnterpriseLogonInformation;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;
import com.crystaldecisions.sdk.plugin.desktop.server.ServerState;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;
import com.crystaldecisions.sdk.properties.internal.PropertyIDs;
import com.crystaldecisions.xml.serialization.IXMLSerializable;
import com.crystaldecisions.xml.serialization.SaveOption;
import com.crystaldecisions.xml.serialization.XMLSerializationContext;
import com.crystaldecisions.xml.serialization.XMLWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The bridge is used for importing metadata from the repository.
 */
@SuppressWarnings("deprecation")
public class MIRBoCrystalReportImport extends JavaBridge implements ModelImport, ModelTest
{
	/**
	 * Names of the report data sets that group report attributes by kind. getReportDataSet finds
	 * or creates a data set under one of these names, and the matching NATIVE_TYPE_ constants
	 * below carry the same text, so a data set's name and its native type are equal.
	 */
	static final private String FORMULA_FIELDS     = "Formula Fields";
	
	static final private String SQL_EXPRESSION_FIELDS = "SQL Expression Fields";
	
	static final private String GROUP_NAME_FIELDS  = "Group Name Fields";
	
	static final private String RUNNING_TOTAL_FIELDS     = "Running Total Fields";
	
	static final private String SPECIAL_FIELDS = "Special Fields";
	
	static final private String SUMMARY_FIELDS = "Summary Fields";

	/**
	 * Native types written on the created model elements, recording what each element was in the
	 * report; for example, a command table becomes an SQL Query data set and a plain table becomes
	 * an Alias Table.
	 */
	static final private String NATIVE_TYPE_CRYSTAL_REPORT ="Crystal Report";
	static final private String NATIVE_TYPE_CLASS = "Class";
	static final private String NATIVE_TYPE_UNIVERSE = "Universe";

	static final private String NATIVE_TYPE_FORMULA_FIELDS = FORMULA_FIELDS; 
	
	static final private String NATIVE_TYPE_SQL_EXPRESSION_FIELDS =
			SQL_EXPRESSION_FIELDS;
	
	static final private String NATIVE_TYPE_GROUP_NAME_FIELDS =GROUP_NAME_FIELDS;
	
	static final private String NATIVE_TYPE_RUNNING_TOTAL_FIELDS =
			RUNNING_TOTAL_FIELDS;
	
	static final private String NATIVE_TYPE_SPECIAL_FIELDS = SPECIAL_FIELDS;
	
	static final private String NATIVE_TYPE_SUMMARY_FIELDS = SUMMARY_FIELDS;
	
	static final private String NATIVE_TYPE_SQL_QUERY ="SQL Query";
	static final private String NATIVE_TYPE_PROCEDURE_QUERY = "Procedure Query";
	static final private String NATIVE_TYPE_UNIVERSE_QUERY = "Universe Query";
	static final private String NATIVE_TYPE_TABLE = "Table";
	static final private String NATIVE_TYPE_ALIAS_TABLE ="Alias Table";
	static final private String NATIVE_TYPE_OLAP_DIMENSION ="Olap Dimension";
	static final private String NATIVE_TYPE_XML_QUERY = "XML Query";
	
	/**
	 * Name of the fallback store connection, used when a table has neither a connection definition
	 * nor a package name. parseReportFields also asks the connection manager for this name's
	 * database family when it parses SQL expression fields.
	 */
	static final private String CONNECTION_UNKNOWN = "UNKNOWN";
	
	/**
	 * The BO enterprise session.
	 */
	private IEnterpriseSession enterpriseSession= null;
	
	/**
	 * Enterprise version reported by the logged-in session; set by initBoeSession and read only
	 * when a successful repository login is logged.
	 */
	private Integer boEnterpriseVersion;
	/**
	 * Session CUID of the enterprise session, logged at debug level after a successful repository
	 * login.
	 */
	private String sessionCUID = "";
	
	/**
	 * The Information Store.
	 */
	private IInfoStore iStore= null;
	
	/**
	 * User Info.
	 */
	private IUserInfo userInfo= null;
	
	/**
	 * Logger handed to BoInfoStoreUtil and to both expression parsers; complainObjectNotFound also
	 * writes its reference warnings to it.
	 */
	private MIRLogger log= MIRLogger.getLogger();
	
	/**
	 * An InfoStore Util.
	 */
	private BoInfoStoreUtil infoStoreUtil= null;
	
	/**
	 * Bridge version option value. initBoeSession compares it with String.compareTo against the
	 * 14.3.2 option id, character by character, to decide whether SapCrypto is initialized.
	 */
	private String bridgeVersion;
	
	/**
	 * The Java RAS application session.
	 */
	private ReportAppSession reportAppSession= null;
	
	/**
	 * Open options passed unchanged both to the file-mode RAS open and to the repository RAS
	 * factory open.
	 */
	private int openDocumentOptions= 34078720;
	
	/**
	 * RAS client document that is currently open. Both the file path and the repository RAS path
	 * set it, and logout closes it. The PS engine path never sets it.
	 */
	private ReportClientDocument document= null;
	
	/**
	 * Converter for Crystal field value types. initializeModel creates a new one for each new
	 * model, and importDatatype uses it to derive feature types.
	 */
	private MIRDataTypeConverter dataTypeConverter;
	
	/**
	 * The created MIR SQL model.
	 */
	private MIRStoreModel model= null;
	
	/**
	 * Base type container.
	 */
	private HashMap<String, MIRBaseType> baseTypes= 
			new HashMap<String, MIRBaseType>();
	
	/**
	 * Tables/Queries container.
	 */
	private HashMap<String, MIRClassifier> tables= 
			new HashMap<String, MIRClassifier>();
	
	/**
	 * Mapping between MIR objects and database fields.
	 */
	private HashMap<MIRReport, HashMap<String, MIRFeature> > 
			report2fieldsHashtable= new HashMap<MIRReport, 
								HashMap<String,MIRFeature>>();
	
	/**
	 * Per-report map from lowercase formula form to the column feature that importColumns builds
	 * for each database field. The map above holds report attributes and prompts instead.
	 * initializeReport creates both maps for a report, and every lookup and register method reads
	 * them.
	 */
	private HashMap<MIRReport, HashMap<String, MIRFeature> > 
			report2columnsHashtable= new HashMap<MIRReport, 
								HashMap<String,MIRFeature>>();
	
	/**
	 * Universe models loaded from XMI files, by universe id.
	 */
	private HashMap<String, MIRStoreModel> universeXmiModelHashtable = 
			new HashMap<String, MIRStoreModel>();
	
	/**
	 * For parsing the formula fields later on.
	 */
	private HashMap<MIRReport, DataDefController> report2DataDefController = 
			new HashMap<MIRReport, DataDefController>();
	
	/**
	 * For resolving subreports.
	 */
	private HashMap<String, MIRReport> reportsByNameHashtable = 
			new HashMap<String, MIRReport>();
	
	/**
	 * The original formula of fields.
	 */
	private HashMap<MIRFeature, String> formulaHashtable = 
			new HashMap<MIRFeature, String>();
	
	/**
	 * Connections of queries and procedures.
	 */
	private Map<MIRClassifier, ConnectionDefinition> queryConnectionMap = 
			new HashMap<MIRClassifier, ConnectionDefinition>();
	
	/**
	 * BO object identifiers to report.
	 */
	private Set<String> unknownIdentifiers = new HashSet<String>();
	
	/**
	 * Universe directory option value. run turns it into bo_UniversesDirectory, where
	 * findUniverseXmiModel looks for cached universe models stored as the universe id with an .xml
	 * extension.
	 */
	private String bo_Universes = "";
	
	private File bo_UniversesDirectory;
	
	/**
	 * When true, the import writes RAS objects to XML files through serialize and prints record
	 * filters and universe dependencies to standard output.
	 */
	private boolean debug = false;
	
	/**
	 * Logs on to the BusinessObjects enterprise and fills the session, InfoStore, user, version
	 * and CUID fields. It returns false, after logging, for an unknown authentication mode, a null
	 * session, an expired password or an SDK error. The authentication option id maps to the SDK's
	 * secEnterprise, secLDAP or secWinAD names. When it returns false after logonEx succeeded,
	 * enterpriseSession is already set, so the caller's logout in its finally block still logs
	 * that session off.
	 */
	@SuppressWarnings("boxing")
	private boolean initBoeSession(String server, String username,
			String password, String authType)
	{
		String strAuthType= "";
		
		if (authType.equals(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId()))
			strAuthType= "secEnterprise";
		else 
			if (authType.equals(
				MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId()))
				strAuthType= "secLDAP";
			else 
				if (authType.equals(
					MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId()))
					strAuthType= "secWinAD";
				else 
				{	
					MBI_BOCRST.ERR_WRONG_AUTH_METHOD.log(
							new Object[] { authType });
					return false;
				}
		
		try
		{
			// SapCrypto is initialized before any session call, and only when the version option
			// sorts at or after the 14.3.2 id under String.compareTo.
			if (bridgeVersion.compareTo(
					MBI_BOCRST.BP_VERSION_ENUM_14_3_2.getId()) >= 0)
			{
				SapCrypto.init();
			}
			
			ISessionMgr sessionMgr= CrystalEnterprise.getSessionMgr();
			
			IEnterpriseLogonInformation logonInfo= sessionMgr.createLogonInfo();
			
			logonInfo.setClientType("AQh6_xxu4yFLpp70Wn7id9w");
			
			enterpriseSession= sessionMgr.logonEx(username, password, server,
					strAuthType, logonInfo);
			
			if (enterpriseSession == null)
				return false;
			
			userInfo= enterpriseSession.getUserInfo();
			// The InfoStore service backs every repository query made later, through
			// BoInfoStoreUtil, by checkServers, lookupReportByID and importConnection.
			iStore= (IInfoStore) enterpriseSession.getService("InfoStore");
			infoStoreUtil= new BoInfoStoreUtil(iStore, log);
			
			// A password expiry of zero is treated as an expired password and fails the login,
			// although the session was already opened.
			if (userInfo.getPasswordExpiry() == 0)
			{
				MBI_BOCRST.ERR_EXPIRED_PASSWORD.log(new Object[0]);
				return false;
			}
			
			boEnterpriseVersion= new Integer(
					enterpriseSession.getEnterpriseVersion());
			
			sessionCUID = enterpriseSession.getSessionCUID();
			
			return true;
		}
		catch(SDKException e)
		{
			MBI_BOCRST.ERR_LOGIN_ERROR.log(e,new Object[] {e.toString() });
			return false;
		}
	}
	
	/**
	 * Prepares a RAS session for file mode in three steps: create the ReportClientDocument
	 * service, point it at the named server, and initialize it. Each step logs and returns false
	 * on failure, so a false result leaves reportAppSession set but not initialized.
	 * importDocument(String) reads the server from this session, so it must only run after a true
	 * result.
	 */
	private boolean initUnmanagedRASServer(String serverName)
	{
		reportAppSession= new ReportAppSession();
		
		try
		{
			reportAppSession.createService(
					"com.crystaldecisions.sdk.occa.report.application."
							+ "ReportClientDocument");
		}
		catch(InstantiationException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
		catch(IllegalAccessException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
		catch(ReportSDKException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
		catch(ClassNotFoundException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
		
		try
		{
			reportAppSession.setReportAppServer(serverName);
		}
		catch(ReportSDKException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
		
		try
		{
			reportAppSession.initialize();
			return true;
		}
		catch(ReportSDKException e)
		{
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { e.getMessage() });
			return false;
		}
	}
	
	/**
	 * Releases everything a login opened, in either mode, and works after a partial or failed
	 * login because each resource is checked for null first. Closing the document ignores SDK
	 * errors so that the enterprise logoff still runs. The method returns true in every case.
	 */
	private boolean logout()
	{
		if (document != null)
		{
			try
			{
				document.close();
			}
			catch(ReportSDKException e) {/* Do nothing */}
			
			document= null;
		}
		
		iStore= null;
		userInfo= null;
		
		if (reportAppSession != null)
			reportAppSession= null;
		
		if (enterpriseSession != null)
		{
			enterpriseSession.logoff();
			enterpriseSession= null;
		}
		
		return true;
	}
	
	/**
	 * Opens a report file through the RAS session prepared by initUnmanagedRASServer, using the
	 * rassdk URL form of the given path, and then imports it like a repository RAS document. Each
	 * RAS error becomes a MIRException that carries the SDK message.
	 */
	private void importDocument(String documentPath) throws MIRException
	{
		document= new ReportClientDocument();
		
		try
		{
			document.setReportAppServer(reportAppSession.getReportAppServer());
		}
		catch(ReportSDKException e)
		{
			throw new MIRException(
					MBI_BOCRST.EXCEPTION.getMessage(new Object[] { e.getMessage() }), 
					e);
		}
		
		try
		{
			document.open("rassdk://" + documentPath, openDocumentOptions);
		}
		catch(ReportSDKException e)
		{
			throw new MIRException(
					MBI_BOCRST.EXCEPTION.getMessage(new Object[] { e.getMessage() }), 
					e);
		}
		
		importDocument(document);
	}
	
	/**
	 * Lists every report application server known to the InfoStore and logs its state. checkServer
	 * is called only for its logging and its result is ignored, so a stopped server does not end
	 * the import.
	 */
	private void checkServers()
	{
		for (IInfoObject infoObject : infoStoreUtil.queryServers("rptappserver"))
			checkServer((IServer) infoObject);
	}
	
	/**
	 * Logs one server's kind, names, liveness, disabled flags, state, protocol and command line at
	 * debug level. It returns true when the server is not usable: not alive, currently disabled,
	 * or in a state other than RUNNING. It also returns true when reading any property throws.
	 * Only the first case logs a server-not-running message.
	 */
	@SuppressWarnings("boxing")
	private boolean checkServer(IServer server)
	{
		boolean result= false;
		
		String serverKind;
		String name;
		String friendlyName;
		String serverName;
		int communicationProtocol;
		boolean alive;
		boolean disabled;
		boolean currentDisabled;
		ServerState state;
		String commandLine;
		
		try
		{
			serverKind= server.getServerKind();
			name= server.getName();
			friendlyName= server.getFriendlyName();
			serverName= server.getServerName();
			
			communicationProtocol= server.getCommunicationProtocol();
			
			alive= server.isAlive();
			disabled= server.isDisabled();
			currentDisabled= server.getCurrentDisabledState();
			state= server.getState();
			commandLine= server.getCurrentCommandLine();
			
			String strOut= "Found server: Kind=" + serverKind;
			strOut+= ";name=" + name;
			strOut+= ";friendlyName=" + friendlyName;
			strOut+= ";serverName=" + serverName;
			
			strOut+= ";alive=" + alive + ";disabled=" + disabled ;
			strOut+= ";currentDisabled=" + currentDisabled + ";state=" + state;
			
			// Protocol code 1 is shown as DEFAULT, code 2 as SSL, and any other code as a question
			// mark.
			if (communicationProtocol == 1)
				strOut+= ";protocol=DEFAULT";
			else 
			if (communicationProtocol == 2)
				strOut+= ";protocol=SSL";
			else
				strOut+= ";protocol=?";
			
			strOut+= ";commandLine=" + commandLine;
			
			BLIB.DBG_DEBUG.log(new Object[] { strOut });
			
			result= ! (alive && ! currentDisabled 
					&& state.equals(ServerState.RUNNING));
			
			if (result)
				MBI_BOCRST.SERVER_NOT_RUNNING.log(new Object[] {
						name, "alive=" + alive 
						+ ";disabled=" + disabled
						+ ";currentDisabled=" + currentDisabled 
						+ ";state=" + state });
		}
		catch(SDKException e)
		{
			BLIB.DBG_DEBUG.log(new Object[] { e.toString() });
			result= true;
		}
		
		return result;
	}
	
	/**
	 * Looks up a report given by its BO identifier.
	 * 
	 * @param documentID The BO identifier of the report. 
	 * @return The relevant BO info object or <code>null</code> if there was a
	 * failure during execution.
	 */
	private IInfoObject lookupReportByID(String documentID)
	{
		IInfoObject result= null;
		
		int crystalReportID= -1;
		
		try 
		{
			// The id must be a decimal integer. For example, "1234" queries report 1234, while
			// "abc" logs an invalid-id error and returns null without any query.
			crystalReportID= Integer.parseInt(documentID);
		}
		catch (NumberFormatException e)
		{
			MBI_BOCRST.ERR_INVALID_DOCUMENT_ID.log(new Object[] { documentID });
			return null;
		}
		
		result= infoStoreUtil.queryCrystalReport(crystalReportID);
		
		// An id that parses but matches no report is logged with the same invalid-id message.
		if (result == null)
			MBI_BOCRST.ERR_INVALID_DOCUMENT_ID.log(new Object[] { documentID });
		
		return result;
	}
	
	/**
	 * Imports one repository report. It reads the report's processing and descriptive properties,
	 * opens the report with the engine that its SI_REPORT_ENGINE_TYPE property selects, imports
	 * it, and then copies author, description and keywords onto the resulting model. It returns
	 * false, after logging, when a report factory cannot be obtained or the document cannot be
	 * opened. Import errors propagate as MIRException.
	 */
	@SuppressWarnings("unused")
	private boolean importDocument(IInfoObject infoObject) throws MIRException
	{
		String title= infoObject.getTitle();
		
		MBI_BOCRST.STS_FOUND_DOCUMENT.log(new Object[] { title });
		
		//------------------------------------------------------------------------
		
		boolean listProperties= false;
		
	  IProperties properties= infoObject.getProcessingInfo().properties();
	  if (listProperties)
	  	listProperties(properties, "");
		
	  // Logon overrides are only logged, not applied to the model. Entries are numbered from
	  // SI_LOGON1 up to SI_NUM_LOGONS. An entry whose SI_USE_ORIGINALDS is false is reported with
	  // its custom server and database, and with the subreport name when SI_SUBREPORTNAME is
	  // non-empty.
	  IProperties logonInfo= (IProperties) getProperty(properties, 
	  		"SI_LOGON_INFO");
	  
	  if (logonInfo != null)
	  {
	  	if (listProperties)
	  		listProperties(logonInfo, "");
	  	
	  	Integer numLogons = (Integer) getProperty(logonInfo, 
	  			"SI_NUM_LOGONS");
	  	for (int i = 1; i <= numLogons.intValue(); i++)
	  	{
	  		IProperties logon = (IProperties) 
	  				getProperty(logonInfo, "SI_LOGON" + i );
	  		
	  		String subReportName = (String) 
	  				getProperty(logon, "SI_SUBREPORTNAME");
	  		
	  		Boolean useOriginalDS = (Boolean) 
	  				getProperty(logon, "SI_USE_ORIGINALDS");
	  		
	  		if (useOriginalDS != null && ! useOriginalDS.booleanValue())
	  		{
	  			String customServer = (String) 
		  				getProperty(logon, "SI_CUSTOM_SERVER");
	  			
	  			String customDB = (String) 
		  				getProperty(logon, "SI_CUSTOM_DB");
	  			
	  			if (subReportName != null && ! subReportName.isEmpty())
	  				BLIB.DBG_DEBUG.log(new Object[] { "The subreport '"
	  						+ subReportName 
	  						+ "' uses overridden connection with server '" 
	  						+ customServer 
	  						+ "' and database '" 
	  						+ customDB + "'" });
	  			else 
	  				BLIB.DBG_DEBUG.log(new Object[] {
	  						"The report uses overridden connection"
	  						+ " with server '" + customServer 
	  						+ "' and database '"+ customDB + "'" });
	  		}
	  	}
	  }
	  
		IProperties docInfo= infoObject.properties();
		if (listProperties)
	  	listProperties(docInfo, "");
		
		String description= (String) 
				getProperty(docInfo, "SI_DESCRIPTION");
		
		String keywords= (String) 
				getProperty(docInfo, "SI_KEYWORD");
		
		String author= (String) 
				getProperty(docInfo, "SI_AUTHOR");
		
		//------------------------------------------------------------------------
		
		IProperties crVersion= (IProperties) getProperty(docInfo, "SI_CRVERSION");
		// The report format version is logged as major.minor followed by the letter; for example,
		// major 14, minor 1 and letter a give 14.1a.
		if (crVersion != null)
		{
			Integer major = (Integer) getProperty(crVersion, "SI_MAJOR");
			Integer minor = (Integer) getProperty(crVersion, "SI_MINOR");
			String letter = (String) getProperty(crVersion, "SI_LETTER");
			String version = major + "." + minor + letter;
			BLIB.DBG_DEBUG.log(
					new Object[] { "Detected report version " + version });
		}
		
		Integer engineType= (Integer) 
				getProperty(docInfo,"SI_REPORT_ENGINE_TYPE");
		
		//------------------------------------------------------------------------
		
		if (engineType != null && ! engineType.equals(1))
		{
			IReportSourceFactory2 reportFactory= null;
			
			try 
			{
				reportFactory=
						(IReportSourceFactory2) enterpriseSession.getService(
								"PSReportFactory");
			}
			catch (SDKException e)
			{
				MBI_BOCRST.ERR_INIT_REPORT_ENGINE.log(new Object[] { e.toString() });
				return false;
			}
			
			MBI_BOCRST.STS_OPENING_DOCUMENT.log(new Object[] { title });
			
			IReportSource reportSource= null;
			
			IReportDocument reportDocument= null;
			
			try 
			{
				// The report source is created for the default locale, and its document is
				// requested with a fresh request context.
				reportSource= reportFactory.createReportSource(
						infoObject, Locale.getDefault());
				
				reportDocument= reportSource.getReportDocument( 
						new RequestContext(), null);
			}
			catch (ReportSDKException e)
			{
				MBI_BOCRST.ERR_OPEN_DOCUMENT.log(e,new Object[] { e.toString() });
				return false;
			}
			
			MBI_BOCRST.STS_OPEN_DOC_SUCCESS.log(new Object[] { title });
			
			// This path leaves the document field unset, so logout has no RAS document to close
			// afterwards.
			importDocument(reportDocument, title);
		}
		else 
		{
			IReportAppFactory reportAppFactory= null;
			
			try 
			{
				reportAppFactory= (IReportAppFactory) 
						enterpriseSession.getService("RASReportFactory");
			}
			catch (SDKException e)
			{
				MBI_BOCRST.ERR_INIT_REPORT_ENGINE.log(e, new Object[] { e.toString() });
				return false;
			}
			
			MBI_BOCRST.STS_OPENING_DOCUMENT.log(new Object[] { title });
			
			try 
			{
				// The RAS document opened here is stored in the document field so that logout
				// closes it.
				document= reportAppFactory.openDocument(infoObject, 
						openDocumentOptions, Locale.getDefault());
			}
			catch (SDKException e)
			{
				MBI_BOCRST.ERR_OPEN_DOCUMENT.log(e, new Object[] { e.toString() });
				return false;
			}
			MBI_BOCRST.STS_OPEN_DOC_SUCCESS.log(new Object[] { title });
			importDocument(document);
		}
		
		//------------------------------------------------------------------------
		
		if (model.getAuthor().isEmpty() && author != null && ! author.isEmpty())
			model.setAuthor(author);
		
		if (model.getDescription().isEmpty() && description != null && 
				! description.isEmpty())
		model.setDescription(description);
		
		if (keywords != null && ! keywords.isEmpty())
			setModelProperty(model, model, "Keywords", keywords);
		
		return true;
	}
	
	/**
	 * Returns a readable name for a property id. It tries the CePropertyID table first and
	 * PropertyIDs second, and prefixes the found name with the table's name and a dot. It returns
	 * null when neither table knows the id.
	 */
	@SuppressWarnings("unused")
	private String getPropertyName(IProperty property)
	{
		String name = CePropertyID.idToName( property.getID() );
		if( name != null )
			name = "CePropertyID." + name;
		
		if( name == null )
		{
			name = PropertyIDs.idToName( property.getID() );
			if( name != null )
				name = "PropertyIDs." + name;
		}
		
		return name;
	}
	
	/**
	 * Returns the value stored under the key, or null when the key is absent, so callers can test
	 * optional properties by comparing with null.
	 */
	private Object getProperty(IProperties properties, Object key)
	{
		IProperty property= properties.getProperty(key);
		if (property == null) 
			return null;
		
		return property.getValue();
	}
	
	/**
	 * Prints every property of the collection to standard output. listProperty recurses into
	 * nested property collections and adds four spaces of indentation per level.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void listProperties(IProperties properties, String offset)
	{
		Iterator<Map.Entry> iterator= ((Set<Map.Entry>) (Set) properties.entrySet()).iterator();
		while (iterator.hasNext())
		{
			Map.Entry entry= iterator.next();
			IProperty property = (IProperty) entry.getValue();
			listProperty(property, offset);
		}
	}
	
	/**
	 * Prints one line as id=name=value, where the name comes from getPropertyName and prints as
	 * null for an unknown id.
	 */
	private void listProperty(IProperty property, String offset)
	{
		Integer id = property.getID();
		Object value = property.getValue();
		
		System.out.println(offset + id + "=" + getPropertyName(property) 
				+ "=" + value.toString());
		if( value instanceof IProperties )
			listProperties( (IProperties) value, offset + "    " );
	}
	
	/**
	 * Imports a document opened by the PS report engine, in the same order as the RAS path: tables
	 * before fields, fields before layout, and expression parsing last. Unlike the RAS path, it
	 * registers no DataDefController for the report, so a layout reference that is not already
	 * known is resolved only by parsing its formula form. It also imports no subreports and no
	 * filters.
	 */
	private void importDocument(IReportDocument reportDocument, String name) 
			throws MIRException
	{
		if (debug)
			serialize((ReportDocument) reportDocument, name  + "ReportDocument");
		
		initializeModel(name);
		
		ISummaryInfo summaryInfo= reportDocument.getSummaryInfo();
		if (summaryInfo != null)
			importSummaryInfo(summaryInfo);
		
		MIRReport report= initializeReport(name, null);
		
		MBI_BOCRST.STS_IMPORTING_REPORT.log(new Object[] { name });
		
		// Tables and joins of the report.
		//
		importDatabase(reportDocument.getDatabase(), report);
		
		importReportFields(reportDocument.getDataDefinition(), report);

		// layout of the report
		//--------------------------------------------------------------
		
		importReportLayout(reportDocument.getReportDefinition(), report);
		
		//------------------------------------------------------------------------
		
		parseReportFields(report);
	}
	
	/**
	 * Sets a user-defined string property on an element. The property type is fetched or created
	 * by name for the element's type in the model, and the remaining arguments are passed
	 * unchanged to MIRUdpLib.
	 */
	private static void setModelProperty(MIRStoreModel model,
			MIRElement element, String propertyName, String propertyValue)
	{
		MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(
				model, element.getElementType(), propertyName, (byte)0, "ALL", "", "SQL_VARCHAR", true);
		MIRUdpLib.setPropertyValue( propertyType, propertyValue, element );
	}
	
	/**
	 * Copies the document summary onto the model: title, subject and keywords become user-defined
	 * properties, while author and comments go into the model's own fields. It runs before the
	 * report is built, so its author takes precedence over the repository author in
	 * importDocument(IInfoObject).
	 */
	private void importSummaryInfo(ISummaryInfo summaryInfo)
	{
		//	model Title
		String title= summaryInfo.getTitle();
		setModelProperty(model, model, "Title", title);
		
    String subject= summaryInfo.getSubject();
    setModelProperty(model, model, "Subject", subject);
    
    String author= summaryInfo.getAuthor();
    model.setAuthor(author);
    
    String keywords= summaryInfo.getKeywords();
    setModelProperty(model, model, "Keywords", keywords);
    
    String comments= summaryInfo.getComments();
    model.setComment(comments);
	}
	
	/**
	 * Starts a new model for a top-level document and stores it in the model field, replacing any
	 * earlier one. The model gets one metadata origin for the Crystal Reports profile and a data
	 * type converter for BO CRYSTAL REPORTS 14.0.0. Subreports do not call this, so they are built
	 * into their main report's model.
	 */
	private void initializeModel(String name) throws MIRException
	{
		model = new MIRStoreModel();
		model.setName(name);
		model.setNativeType(NATIVE_TYPE_CRYSTAL_REPORT);
		model.setStoreType((byte) 4);

		MIRMetadataOrigin metadataOrigin= generateMetadataOrigin();
		metadataOrigin.setProfileId(ProfileIds.SAP_BUSINESSOBJECTS__CRYSTALREPORT);
		model.addMetadataOrigin(metadataOrigin);
		
		MIRDataStoreVersion dataStoreVersion;
		dataStoreVersion= new MIRDataStoreVersion(
				"BO CRYSTAL REPORTS", 14, 0, 0); 
		
		dataTypeConverter= new MIRDataTypeConverter(dataStoreVersion, 
				"BO CRYSTAL REPORTS");
  }
	
	/**
	 * Creates the report and the design package that holds it. A top-level report gets a package
	 * named Report added to the model; a subreport gets a package named after it inside the outer
	 * package. This method also registers empty field and column maps for the report. Every lookup
	 * and register method reads these maps, so this must run before any field of the report is
	 * imported.
	 */
	private MIRReport initializeReport(String name, 
			MIRDesignPackage outerDesignPackage)
	{
		MIRDesignPackage designPackage= new MIRDesignPackage();
		
		if (outerDesignPackage == null)
		{
			designPackage.setName("Report");
			designPackage.setNativeType("Report Folder");
			designPackage.setUserDefined(false);
			model.addDesignPackage(designPackage);
		}
		else
		{
			designPackage.setName(name);
			designPackage.setNativeType("Report Folder");
			designPackage.setUserDefined(false);
			outerDesignPackage.addNamespaceElement(designPackage);
		}
		
		MIRReport report= new MIRReport();
		report.setName(name);
		report.setNativeType(NATIVE_TYPE_CRYSTAL_REPORT);
		designPackage.addNamespaceElement(report);
		
		//----------------------------------------------------------------------------
		
		HashMap<String, MIRFeature> fields= 
				new HashMap<String, MIRFeature>();
		
		report2fieldsHashtable.put(report, fields);
		
		//----------------------------------------------------------------------------
		
		HashMap<String, MIRFeature> columns= 
				new HashMap<String, MIRFeature>();
		
		report2columnsHashtable.put(report, columns);
		
		return report;
	}
	
	/**
	 * Imports a RAS client document into a new model. Each controller is fetched separately, and
	 * an SDK error on one leaves that part out without ending the import. Order matters: tables
	 * and columns must exist before fields and joins resolve against them; subreports must be
	 * imported before the layout so subreport objects can link to their pages; and expression
	 * parsing runs last, when every feature is known.
	 */
	private void importDocument(ReportClientDocument documentParam) 
			throws MIRException
	{
		// The display name names both the model and the report. It stays empty if the SDK cannot
		// supply it.
		String name= "";
		try
		{
			name= documentParam.displayName();
		}
		catch (ReportSDKException e) { /* do nothing */ }

		if (debug)
			serialize(documentParam, name  + "ReportClientDocument");
		
		initializeModel(name);
		
		DatabaseController databaseController= null;
		IReportDocument reportDocument= null;
		
		try
		{
			reportDocument= documentParam.getReportDocument();
			
			if (debug)
				serialize((ReportDocument) reportDocument, name  + "ReportDocument");
		}
		catch (ReportSDKException e) { /* do nothing */ }
		
		ISummaryInfo summaryInfo= null;
		if (reportDocument != null)
			summaryInfo= reportDocument.getSummaryInfo();
		
		if (summaryInfo != null)
			importSummaryInfo(summaryInfo);
		
		MBI_BOCRST.STS_IMPORTING_REPORT.log(new Object[] { name });
		
		MIRReport report= initializeReport(name, null);
		
		// The report's design package is passed to importSubReport so that each subreport's
		// package nests under it.
		MIRDesignPackage designPackage= (MIRDesignPackage)
				report.getNamespace();
		
		// Tables and joins of the report.
		//
		
		try
		{
			databaseController= documentParam.getDatabaseController();
		}
		catch (ReportSDKException e) { /* do nothing */ }
		
		if (databaseController != null)
			importDatabase(databaseController.getDatabase(), report);
		
		//------------------------------------------------------------------------
		
		DataDefController dataDefController= null;
		try
		{
			dataDefController= documentParam.getDataDefController();
		}
		catch (ReportSDKException e) { /* do nothing */ 
		}
		if (dataDefController != null)
		{
			// Kept so that importReportAttribute(String) can later ask the document to resolve a
			// formula form that no map entry matches.
			report2DataDefController.put(report, dataDefController);

			importReportFields(dataDefController.getDataDefinition(), report);
			
			//------------------------------------------------------------------------
			
			// In debug mode the record filter items are printed out.
			//
			
			if (debug)
			{
				IFilter dataFilter= dataDefController.getDataDefinition().getRecordFilter();
				if (dataFilter != null) 
				{
		      FilterItems items= dataFilter.getFilterItems();
		      for (int i= 0; i < items.size(); i++)
		      {
		          String line= items.getFilterItem(i).computeText();
		          System.out.println(line);
		      }
				}
			}
			
			// Each of the four filter kinds becomes a filter on the report only when its formula
			// text is non-empty. The kind string names both the filter and its condition.
			importFilters(
					dataDefController.getGroupFilterController(), report, "Group Filter");
			importFilters(
					dataDefController.getRecordFilterController(), report, "Record Filter");
			importFilters(
					dataDefController.getSavedDataFilterController(), report, "Saved Data Filter");
			importFilters(
					dataDefController.getViewTimeFilterController(), report, "View Time Filter");
			
		}
		
		//------------------------------------------------------------------------
		
		SubreportController subreportController= null;
		try
		{
			subreportController= documentParam.getSubreportController();
		}
		catch (ReportSDKException e) { /* do nothing */ }
		if (subreportController != null)
		{
			IStrings subreportNames= null;
			try
			{
				subreportNames= subreportController.getSubreportNames();
			}
			catch (ReportSDKException e) { /* do nothing */ }
			// A subreport that cannot be fetched is skipped. Each of the others becomes a separate
			// report, and its expressions are parsed before the main report's.
			if (subreportNames != null)
				for (int i= 0; i < subreportNames.size(); i++)
				{
					String subreportName= subreportNames.getString(i);
			    
			    ISubreportClientDocument subreportClientDocument= null;
			    try
			    {
			    	subreportClientDocument= subreportController.getSubreport(subreportName);
			    }
					catch (ReportSDKException e) { /* do nothing */ }
					if (subreportClientDocument != null)
						importSubReport(subreportClientDocument, subreportName, designPackage);
				}
		}
		
		//------------------------------------------------------------------------
		
		ReportDefController reportDefController= null;
		try
		{
			reportDefController= documentParam.getReportDefController();
		}
		catch (ReportSDKException e) { /* do nothing */ }
		if (reportDefController != null)
		{
			IReportDefinition reportDefinition= reportDefController.getReportDefinition();
			importReportLayout(reportDefinition, report);
		}
		
		//------------------------------------------------------------------------
		
		parseReportFields(report);
	}
	
	/**
	 * Imports the declared fields of a data definition in this order: formulas, parameters, result
	 * fields, summaries, and then the condition field of each group. Database fields among them
	 * resolve only to columns that importDatabase has already built.
	 */
	private void importReportFields(IDataDefinition dataDefinition, 
			MIRReport report)
	{
		importReportAttributes(dataDefinition.getFormulaFields(), report);
		importReportAttributes(dataDefinition.getParameterFields(), report);
		importReportAttributes(dataDefinition.getResultFields(), report);
		importReportAttributes(dataDefinition.getSummaryFields(), report);
		Groups groups = dataDefinition.getGroups();
		// When the data definition has no groups, no group condition field is imported.
		if (groups != null)
			for (int i = 0; i < groups.size(); i++)
			{
				importReportAttribute(groups.getGroup(i).getConditionField(), report);
			}
	}
	
	/**
	 * Imports one subreport into its own report inside the main report's design package, in the
	 * same order as the main document. The report is registered by name first so that subreport
	 * objects in the main layout can link to it. The name is the only key, so a second subreport
	 * with the same name replaces the first in that map.
	 */
	private void importSubReport(ISubreportClientDocument subreportClientDocument, 
			String name, MIRDesignPackage designPackage) throws MIRException
	{
		MBI_BOCRST.STS_IMPORTING_SUBREPORT.log(new Object[] { name });
		
		MIRReport report= initializeReport(name, designPackage);
		
		reportsByNameHashtable.put(name, report);
		
		//------------------------------------------------------------------------
		
		DatabaseController databaseController= null;
		try
		{
			databaseController= subreportClientDocument.getDatabaseController();
		}
		catch (ReportSDKException e) { /* do nothing */ }
		if (databaseController != null)
			importDatabase(databaseController.getDatabase(), report);
		
		//------------------------------------------------------------------------

		DataDefController dataDefController= null;
		try
		{
			dataDefController= subreportClientDocument.getDataDefController();
		}
		catch (ReportSDKException e) { /* do nothing */ 
		}
		if (dataDefController != null)
		{
			report2DataDefController.put(report, dataDefController);
			
			importReportFields(dataDefController.getDataDefinition(), report);
			
			//------------------------------------------------------------------------
			
			importFilters(
					dataDefController.getGroupFilterController(), report, "Group Filter");
			importFilters(
					dataDefController.getRecordFilterController(), report, "Record Filter");
			importFilters(
					dataDefController.getSavedDataFilterController(), report, "Saved Data Filter");
			importFilters(
					dataDefController.getViewTimeFilterController(), report, "View Time Filter");
			
		}
		
		//------------------------------------------------------------------------
		
		ReportDefController reportDefController= null;
		try
		{
			reportDefController= subreportClientDocument.getReportDefController();
		}
		catch (ReportSDKException e) { /* do nothing */ }
		if (reportDefController != null)
		{
			IReportDefinition reportDefinition= reportDefController.getReportDefinition();
			importReportLayout(reportDefinition, report);
		}
		
		//------------------------------------------------------------------------
		
		parseReportFields(report);
	}
	
	/**
	 * Builds one page for the report, holding a Body item, and then imports each layout area into
	 * it. The page position is the report's item count after adding the page, so a report's first
	 * page gets 1. The body takes position 1, between the report header at 0 and the report footer
	 * at 2 that importReportArea sets.
	 */
	private void importReportLayout(IReportDefinition reportDefinition, 
			MIRReport report)
	{
		MIRReportPage page= new MIRReportPage();
		page.setName(report.getName());
		report.addReportItem(page);
		page.setPosition((short) report.getReportItemCount());
		
		MIRReportPageBody body= new MIRReportPageBody();
		page.addChildReportItem(body);
		body.setName("Body");
		body.setPosition((short) 1);

		if (debug)
			serialize((ReportDefinition) reportDefinition, 
					report.getName() + "ReportDefinition");

		Areas areas= reportDefinition.getAreas();
		for (int i= 0; i < areas.size(); i++)
		{
			IArea area= areas.getArea(i);
			importReportArea(area, page, body, report);
		}
		
	}
	
	/**
	 * Imports all tables of a database before its links. importJoin finds both ends of a link by
	 * alias in the tables map that importTable fills, and it drops a link whose ends were not
	 * imported.
	 */
	private void importDatabase(IDatabase iDatabase, MIRReport report)
	{
		MIRDesignPackage designPackage= (MIRDesignPackage) report.getNamespace();
		
		Tables tables= iDatabase.getTables();
		
		if (iDatabase instanceof Database)
		{
			if (debug)
				serialize((Database) iDatabase, designPackage.getName() + "Database");
		}
		
		for (int i= 0; i < tables.size(); i++)
		{
			ITable table= tables.getTable(i);
			importTable(table, designPackage, report);
		}
		
		TableLinks tableLinks= iDatabase.getTableLinks(); 
		for (int i= 0; i < tableLinks.size(); i++)
		{
			ITableLink tableLink= tableLinks.getTableLink(i);
			importJoin(tableLink, designPackage);
		}
	}
	
	/**
	 * Writes an RAS object as an XML file named after the given base name in a fixed directory,
	 * skipping repeated identical objects. Any failure, including a missing directory, is logged
	 * at debug level and otherwise ignored.
	 */
	@SuppressWarnings("unused")
	private void serialize(IXMLSerializable xmlSerializable, 
			String fileNameWOExt)
	{
		try
		{
			String fileName= "F:\\Temp\\" + fileNameWOExt + ".xml";
			FileOutputStream out= 
					new FileOutputStream(new File(fileName));
			
			SaveOption saveOption= new SaveOption();
			saveOption.setSkipWritingIdenticalObject(true);
			
			XMLWriter writer= new XMLWriter(out, saveOption);
			
			XMLSerializationContext oXMLSerializationContext= 
					new XMLSerializationContext(); 
			writer.writeStartDocument();
			xmlSerializable.save(writer, oXMLSerializationContext);
			writer.writeEndDocument();
			writer.flush();
		}
		catch(Throwable e)
		{
			BLIB.DBG_DEBUG.log(e, new Object[] { e.toString() });
		}
	}
	
	/**
	 * Turns a connection definition into a store connection in the model, reusing a similar
	 * existing one. It returns null, after a warning, when the connection names a universe that
	 * the repository cannot find; this is always the case in file mode, where there is no
	 * InfoStore. It also returns null when the universe is found, no XMI model of it can be
	 * loaded, and the database type is Universes. Otherwise the store type follows the connection
	 * kind, the system type follows the driver, and the name follows the universe or the display
	 * name.
	 */
	@SuppressWarnings("boxing")
	private MIRStoreConnection importConnection(ConnectionDefinition connection, String packageName)
	{
		MIRStoreConnection storeConnection= null;
		
		ConnectionInfoKind kind= connection.getKind();
		String databaseType= connection.getDatabaseType();
		String displayName= connection.getDisplayName();
		String serverType= connection.getServerType();
		String driver= connection.getDriver();
		String provider= connection.getProvider();
		
		String universeUid= connection.getUniverseUID();
		
		String universeTitle= null;
		String connectionUid = connection.getConnectionUID();
		
		//------------------------------------------------------------------------
		
		if (universeUid != null && universeUid.length() > 0)
		{
			// In file mode there is no repository, so no universe is found.
			IInfoObject iInfoObject= infoStoreUtil == null ? null
					: infoStoreUtil.queryUniverseByCUID(universeUid);
			
			if (iInfoObject == null)
			{
				MBI_BOCRST.WRN_ERROR_IMPORTING_UNIVERSE.log(new Object[] { universeUid });
				return null;
			}
			
			universeTitle= iInfoObject.getTitle();
			
			if (universeTitle != null)
				MBI_BOCRST.STS_IMPORTING_UNIVERSE.log(new Object[] { universeTitle });
			
			// Check the XMI model of the universe.
			//
			MIRStoreModel universeModel = findUniverseXmiModel(universeUid);
			
			if (universeModel == null)
			{
				if (databaseType.equals("Universes"))
					return null;
			} 
		}
		
		// OLAP, Universe, BICS, pQuery, CRQE Olap, and universe-backed CRQE Universes or DSL
		// connections get store type 1. The unknown, SQL, query, metaData and DBFile kinds, and
		// the other CRQE database types, get 0. A CRQE Universes or DSL connection without a
		// universe id, and any unlisted kind, keeps the default store type of a new connection.
		storeConnection= new MIRStoreConnection();
		
		if (kind == ConnectionInfoKind.unknown)
		{
			storeConnection.setStoreType((byte) 0);
		}
		else if (kind == ConnectionInfoKind.SQL)
		{
			storeConnection.setStoreType((byte) 0);
			
			// For SQL connections the connection id, when present, is stored with setConnection.
			if (connectionUid!= null && ! connectionUid.isEmpty())
				storeConnection.setConnection(connectionUid);
		}
		else if (kind == ConnectionInfoKind.query)
		{
			storeConnection.setStoreType((byte) 0);
		}
		else if (kind == ConnectionInfoKind.metaData)
		{
			storeConnection.setStoreType((byte) 0);
		}
		else if (kind == ConnectionInfoKind.DBFile)
		{
			storeConnection.setStoreType((byte) 0);
		}
		else if (kind == ConnectionInfoKind.CRQE)
		{
			if (databaseType.equals("Olap"))
			{
				storeConnection.setStoreType((byte) 1);
			}
			else if (databaseType.equals("XML") 
					|| databaseType.equals("XML and Web Services"))
			{
				storeConnection.setStoreType((byte) 0);
			}
			else if (databaseType.equals("Universes"))
			{
				if (universeUid!= null && universeUid.length() > 0)				
				{
					storeConnection.setStoreType((byte) 1);
					storeConnection.setConnection(universeUid);
					storeConnection.setNativeType(NATIVE_TYPE_UNIVERSE);
				}
			}
			else
			{
				storeConnection.setStoreType((byte) 0);
			}
		}
		else if (kind == ConnectionInfoKind.OLAP)
		{
			storeConnection.setStoreType((byte) 1);
		}
		else if (kind == ConnectionInfoKind.Universe)
		{
			storeConnection.setStoreType((byte) 1);
		}
		else if (kind == ConnectionInfoKind.DSL
				&& serverType.equals("DSL"))
		{
			if (universeUid!= null && universeUid.length() > 0)				
			{
				storeConnection.setStoreType((byte) 1);
				storeConnection.setConnection(universeUid);
				storeConnection.setNativeType(NATIVE_TYPE_UNIVERSE);
			}
		}
		else if (kind == ConnectionInfoKind.BICS)
		{
			storeConnection.setStoreType((byte) 1);
		}
		else if (kind == ConnectionInfoKind.pQuery)
		{
			storeConnection.setStoreType((byte) 1);
		}
		
		//------------------------------------------------------------------------
		
		if (driver.equals("crdb_oracle.dll"))
		{
			storeConnection.setSystemType("ORACLE");
		}
		else if (driver.equals("crdb_db2.dll"))
		{
			storeConnection.setSystemType("DB2/UDB");
		}
		else
		if (driver.equals("crdb_ado.dll")
				|| driver.equals("crdb_adoplus.dll")
				|| driver.equals("crdb_dao.dll"))
		{
			if (provider.startsWith("ibm"))
			{
				storeConnection.setSystemType("DB2/UDB");
			}
			else if (provider.startsWith("msdaora")
					|| provider.startsWith("oraoledb.oracle"))
			{
				storeConnection.setSystemType("ORACLE");
			}
			else if (provider.startsWith("sqloledb"))
			{
				storeConnection.setSystemType("MICROSOFT SQL SERVER");
			}
			else
			{
				storeConnection.setSystemType("MICROSOFT SQL SERVER");
			}
		}
		else if (driver.equals("crdb_xml.dll"))
		{
			storeConnection.setSystemType("XML ODBC");
		}
		else if (driver.equals("crdb_odbc.dll"))
		{
			storeConnection.setSystemType(connection.getSystemType());
		}
		else if (driver.equals("crdb_businessview.dll"))
		{
		}
		else if (driver.equals("crdb_managedrelational.dll"))
		{
			DatabaseMapping databaseMapping= DatabaseMapping.findDatabaseMapping(serverType);
			if (databaseMapping != null)
				storeConnection.setSystemType(databaseMapping.getDataStoreType());
			else
				DatabaseMapping.complainUnknownDatabaseType(serverType);
		}
		
		//------------------------------------------------------------------------
		
		String name= null;
		// The name prefers the universe title, then the universe id, then the display name with
		// the package appended. For example, display name Orders with package Sales gives
		// Orders;Sales. When none of these is available, the name stays null.
		if (universeTitle != null && ! universeTitle.isEmpty())
			name= universeTitle;
		else
			if (universeUid != null && ! universeUid.isEmpty())
				name= universeUid;
			else
				if (displayName != null && ! displayName.isEmpty())
					name= getConnectionName(displayName, packageName);
		
		storeConnection.setName(name);
		
		//------------------------------------------------------------------------

		MIRStoreConnection sameStoreConnection= null;

		// An existing connection that MIR_Object.isSimilar accepts under the given comparison
		// mask, and that has the same native type, is returned instead. Tables on one connection
		// therefore share one store connection. In that case the new object is never added, and
		// its properties are not imported.
		Set<MIRStoreConnection> storeConnections= model.getStoreConnections();
		for (MIRStoreConnection candidate : storeConnections)
			if (MIR_Object.isSimilar(storeConnection, candidate, (short) 216)
					&& storeConnection.getNativeType().equals(candidate.getNativeType()))
			{
				sameStoreConnection= candidate;
				break;
			}
		
		if (sameStoreConnection != null)
			return sameStoreConnection;
	  
		//------------------------------------------------------------------------
		
	  model.addStoreConnectionUniqueName(storeConnection);
	  
	  importConnectionUDPs(connection, storeConnection);
	
		//------------------------------------------------------------------------
		
	  return storeConnection;
	}
	
	/**
	 * Joins the display name and package name with a semicolon; for example, Orders and Sales give
	 * Orders;Sales. A null or empty package name gives the display name alone.
	 */
	private String getConnectionName(String displayName, String packageName)
	{
		if (packageName == null || packageName.isEmpty())
			return displayName;
		
		return displayName + ";" + packageName;
	}
	
	/**
	 * Copies every connection property as a Crystal user-defined property of the store connection.
	 * The property type is fetched or created even for an empty value, but only non-empty values
	 * are set.
	 */
	private void importConnectionUDPs(ConnectionDefinition connection, 
			MIRStoreConnection storeConnection)
	{
		Map<String, String> properties= connection.getProperties();
		Set<Map.Entry<String, String>> entrySet= properties.entrySet();
		for (Map.Entry<String, String> entry : entrySet)
		{
			String key= entry.getKey();
			String value= entry.getValue();
			
	  	MIRPropertyType propertyType= 
	  			MIRUdpLib.fetchPropertyType(model, 
	  					storeConnection.getElementType(),
	  					key, 
	  					(byte) 0, 
	  					"Crystal", "", 
	  					"SQL_VARCHAR", true);
	  	
	  	if (value != null && value.length() > 0)
	  		MIRUdpLib.setPropertyValue(propertyType, value, storeConnection);
		}
  }
	
	/**
	 * Returns the universe model for a universe id. On first use it loads the file named after the
	 * id with an .xml extension from the universe directory, then caches the model by id. Only
	 * successful loads are cached, so a missing or unreadable file is retried, and logged again,
	 * on every call. A load error is swallowed and gives null, as does a null id.
	 */
	private MIRStoreModel findUniverseXmiModel(String universeUid)
	{
	  MIRStoreModel universeModel= null;
	  
	  if (universeUid!= null)
	  {
	  	universeModel = universeXmiModelHashtable.get(universeUid);
		  
		  if (universeModel== null)
		  {
	    	File diskFile= new File(bo_UniversesDirectory, universeUid + ".xml");
	    	
	    	BLIB.DBG_DEBUG.log(
	    			new Object[] { "Using cached universe xmi on disk: " + diskFile.getPath() });

	    	MIRObject mirObject= null;
	    	if (bo_UniversesDirectory.exists() && diskFile.exists() && diskFile.canRead())
	    	{
	      	try
					{
	      		mirObject= MIRMIXImport.load(diskFile);
					}
					catch(MIRException e) {/* Do nothing */}
	    	}
	    	
	    	if (mirObject != null && mirObject instanceof MIRModel)
	    	{
	    		universeModel= (MIRStoreModel) mirObject;
	    		universeXmiModelHashtable.put(universeUid, universeModel);
	    	}
	    	else
	    		BLIB.DBG_DEBUG.log(new Object[] { "Could not load model: " + diskFile.getPath() });
		  }
	  }
	  
	  return universeModel;
	}
	
	
	/**
	 * Collects every dimension, among the imported namespace elements of all the universe model's
	 * data packages, that has a feature with exactly the given name. Several classes can match,
	 * and all of them are returned.
	 */
	private Collection<MIRDimension> findUniverseClassByObjectName(MIRStoreModel model, String objectName)
	{
		Collection<MIRDimension> dimensions= new HashSet<MIRDimension>();
		
		for (Iterator<MIRDataPackage> dataPackageIterator= model.getDataPackageIterator();
				dataPackageIterator.hasNext();)
		{
			MIRDataPackage dataPackage= dataPackageIterator.next();
			
			for (Iterator<MIRNamespaceElement> namespaceElementIterator=
					dataPackage.getImportedNamespaceElementIterator();
					namespaceElementIterator.hasNext();)
			{
				MIRNamespaceElement namespaceElement= namespaceElementIterator.next();
				
				// 87: dimension
				if (namespaceElement.getElementType() == 87)
				{
					MIRDimension dimension= (MIRDimension) namespaceElement;
					
					for (Iterator<MIRFeature> featureIterator= dimension.getFeatureIterator(); 
							featureIterator.hasNext();)
					{
						MIRFeature feature= featureIterator.next();
						if (feature.getName().compareTo(objectName) == 0)
						{
							dimensions.add(dimension);
							break;
						}
					}
				}
			}
		}
		
		return dimensions;
	}
	
	/**
	 * Collects the dimensions, among the imported namespace elements of the universe model's data
	 * packages, whose name equals the given class name.
	 */
	private Collection<MIRDimension> findUniverseClass(MIRStoreModel model, String className)
	{
		Collection<MIRDimension> dimensions= new HashSet<MIRDimension>();
		
		for (Iterator<MIRDataPackage> dataPackageIterator= model.getDataPackageIterator();
				dataPackageIterator.hasNext();)
		{
			MIRDataPackage dataPackage= dataPackageIterator.next();
			
			for (Iterator<MIRNamespaceElement> namespaceElementIterator= 
					dataPackage.getImportedNamespaceElementIterator();
					namespaceElementIterator.hasNext();)
			{
				MIRNamespaceElement namespaceElement= namespaceElementIterator.next();
				
				// 87: dimension
				if (namespaceElement.getElementType() == 87)
				{
					MIRDimension dimension= (MIRDimension) namespaceElement;
					if (dimension.getName().equals(className))
						dimensions.add(dimension);
				}
			}
		}
		
		return dimensions;
	}
	
	/**
	 * Records the connection of an SQL, procedure or universe query. parseReportFields reads it
	 * back to pick the SQL dialect and passes it to the SQL parser.
	 */
	private void setQueryToConnectionReference(MIRClassifier query, ConnectionDefinition connection)
	{
		queryConnectionMap.put(query, connection);
	}
	
	/**
	 * Returns the connection recorded for a query classifier, or null for classifiers that are
	 * never recorded, such as alias tables, XML queries and OLAP dimensions.
	 */
	public ConnectionDefinition getQueryToConnectionReference(MIRClassifier query)
	{
		return queryConnectionMap.get(query);
	}
	
	/**
	 * Builds the model side of one report table, chosen by the store type of its connection and by
	 * the table's kind. In a relational store: a command table becomes an SQL Query data set
	 * holding the SQL; an XML ODBC procedure becomes an XML Query data set over a source table;
	 * another procedure becomes a Procedure Query over the stored procedure's result set; any
	 * other table becomes an alias of a physical table. In a multidimensional store, command
	 * tables become Universe Query data sets and other tables OLAP dimensions. Columns are
	 * imported last, and only when a classifier was made.
	 */
	private void importTable(ITable iTable, MIRDesignPackage designPackage, MIRReport report)
	{
		String name= iTable.getName();
		String alias= iTable.getAlias();
		String description= iTable.getDescription();
		String qualifiedName= iTable.getQualifiedName();
		
		MBI_BOCRST.STS_IMPORTING_TABLE.log(new Object[] { alias });
		
		//------------------------------------------------------------------------
		
		String dataStoreName= "";
		
  	// Only the part after the last backslash of the qualified name is kept, and it is then split
  	// on dots. Sales.dbo.Orders gives schema dbo, Sales.Orders gives Sales, and a name without a
  	// dot gives an empty data store name. The result is used only for the physical table of an
  	// alias table.
  	int index = qualifiedName.lastIndexOf('\\');
  	if( index != -1 )
  	{
  		qualifiedName = qualifiedName.substring( index+1 );
  	}
  	
  	index = qualifiedName.indexOf('.');
  	if( index != -1 )
  	{
  		String catalogName = qualifiedName.substring(0,index);
  		String schemaAndTableName = qualifiedName.substring(index+1,qualifiedName.length());
  		int idx = schemaAndTableName.indexOf('.');
  		if( idx != -1 )
  		{
  			String schemaName = schemaAndTableName.substring(0,idx);
  			dataStoreName = schemaName;
  		}
  		else
  		{
  			dataStoreName = catalogName;
  		}
  	}
  	
		IConnectionInfo connectionInfo= iTable.getConnectionInfo();
		ConnectionDefinition connectionDefinition= new ConnectionDefinition(connectionInfo);
		// The store type selects the branch below. Any value other than 0 or 1 yields no
		// classifier and no columns.
		short storeType= connectionDefinition.getStoreType();
		
		MIRConnectionPackage sourcePackage= null;
	  
		MIRClassifier classifier= null;
		MIRClassifier sourceClassifier= null;

		MIRStoreModel universeXmiModel= null;
		
		//------------------------------------------------------------------------
		
		MBI_BOCRST.DBG_CONNECTION_PROPERTIES.log(
				new Object[] { connectionDefinition.getProperties().toString() });
		
		// 0: data store, 1: multidimensional store
		if (storeType == 0)
		{
  		if (iTable instanceof ICommandTable)
  		{
  			ICommandTable commandTable= (ICommandTable) iTable;
  			
  			String operation= commandTable.getCommandText();
  			
  			classifier= new MIRDataSet();
  			classifier.setName(alias);
  			classifier.setDescription(description);
  			classifier.setNativeType(NATIVE_TYPE_SQL_QUERY);
  			
  			// Every branch registers the classifier under its alias in the shared tables map so
  			// that importJoin can find it. The map is not kept per report, so a later table with
  			// the same alias, for example in a subreport, replaces the entry.
  			tables.put(alias, classifier);
  			
  			designPackage.addNamespaceElementUniqueName(classifier);
  			
  			setQueryToConnectionReference(classifier, connectionDefinition);
  			
  			// The SQL text is stored as the operation of the data set's classifier map.
  			// parseReportFields later passes that map to the SQL parser.
  			MIRClassifierMap destinationOfClassifierMap= MIRBridgeLib.
  					getDestinationOfClassifierMap(classifier, true);
  			
  			destinationOfClassifierMap.setOperation(operation);
  		}
  		else
  		  if (iTable instanceof IProcedure)
  		  {
  		  	if ("XML ODBC".equals(connectionDefinition.getSystemType()))
  		  	{
  		  		IProcedure procedure= (IProcedure) iTable;

  		  		Fields parameters= procedure.getParameters();
    			
  		  		// Parameters are not imported.
    			for (int i= 0; i < parameters.size(); i++)
    			{
    			}
    			
    			classifier= new MIRDataSet();
    			classifier.setName(alias);
    			classifier.setDescription(description);
    			classifier.setNativeType(NATIVE_TYPE_XML_QUERY);
    			
    			tables.put(alias, classifier);
    			
    			designPackage.addNamespaceElementUniqueName(classifier);
    			
    			// The XML source is created as a table in the connection's default, unnamed
    			// schema. This data set is not recorded in queryConnectionMap, so it is parsed
    			// without a connection.
    			sourceClassifier= 
    					createTable(connectionDefinition,
    							"", "", name);
    			
    			MIRClassifierMap destinationOfClassifierMap= MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
    			
    			MIRBridgeLib.addSourceClassifier( destinationOfClassifierMap, sourceClassifier );
  		  		
  		  	}
  		  	else
  		  	{
  		  		IProcedure procedure= (IProcedure) iTable;

  		  		Fields parameters= procedure.getParameters();
    			
  		  		// Parameters are not imported.
    			for (int i= 0; i < parameters.size(); i++)
    			{
    			}
    			
    			classifier= new MIRDataSet();
    			classifier.setName(alias);
    			classifier.setDescription(description);
    			classifier.setNativeType(NATIVE_TYPE_PROCEDURE_QUERY);
    			
    			tables.put(alias, classifier);
    			
    			designPackage.addNamespaceElementUniqueName(classifier);
    			
    			setQueryToConnectionReference(classifier, connectionDefinition);
    			
    			// createProcedure returns the stored procedure's result data set, so the columns
    			// of this query map onto result data attributes.
    			sourceClassifier= 
    					createProcedure(connectionDefinition, 
    							"", "", name);
    			
    			MIRClassifierMap destinationOfClassifierMap= 
    					MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
    			
    			MIRBridgeLib.addSourceClassifier( destinationOfClassifierMap, sourceClassifier );
  		  	}
  		  }
  		  else
  		  {
  			  classifier= new MIRAliasClassifier();
  				classifier.setName(alias);
  				classifier.setDescription(description);
  				classifier.setNativeType(NATIVE_TYPE_ALIAS_TABLE);
  				
  				tables.put(alias, classifier);
  				
  				designPackage.addNamespaceElementUniqueName(classifier);
    			
  				MIRClassifierMap destinationOfClassifierMap= MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
    			
    			// The physical table goes into the schema taken from the qualified name, under the
    			// table's own name rather than its alias. This lets two aliases of one table share
    			// a single class.
    			sourceClassifier= createTable(connectionDefinition, 
    					"", dataStoreName, name );
    			
    			MIRBridgeLib.addSourceClassifier(destinationOfClassifierMap, sourceClassifier);
    			
  		  }
		}
		else if (storeType == 1)
		{
			// A multidimensional table needs its store connection immediately, unlike the
			// relational branches, which create it lazily through createTable or createProcedure.
			// When importConnection returns null, no source package exists.
			MIRStoreConnection mirStoreConnection= importConnection(connectionDefinition, "");
			if (mirStoreConnection != null)
				sourcePackage= getSchema(mirStoreConnection, "");
			
			if (iTable instanceof ICommandTable)
			{
				ICommandTable commandTable = (ICommandTable) iTable;
				
				String command = commandTable.getCommandText();
				
				classifier= new MIRDataSet();
				classifier.setName(alias);
				classifier.setDescription(description);
				classifier.setNativeType(NATIVE_TYPE_UNIVERSE_QUERY);
				
				tables.put(alias, classifier);
				
				designPackage.addNamespaceElementUniqueName(classifier);
				
				String universeUid = connectionDefinition.getUniverseUID();
				
				// Without a store connection, the universe is reported as not found and the query
				// gets no connection reference. With one, a universe whose XMI model cannot be
				// loaded is reported the same way, and importColumns then builds no universe
				// mappings.
				if (mirStoreConnection != null)
				{
					setQueryToConnectionReference(classifier, connectionDefinition);
					
					//------------------------------------------------------------------------
					
					if (universeUid!= null && ! universeUid.isEmpty()) 
					{
						// Find the XMI model of the universe.
						//
						
						universeXmiModel = findUniverseXmiModel(universeUid);
						if (universeXmiModel == null)
							MBI_BOCRST.ERR_UNIVERSE_NOT_FOUND.log(
									new Object[] { universeUid, alias, report.getName() });
					}
				}
				else
				{
					MBI_BOCRST.ERR_UNIVERSE_NOT_FOUND.log(
							new Object[] { universeUid, alias, report.getName() });
				}
				
				MIRClassifierMap destinationOfClassifierMap= MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
				
				destinationOfClassifierMap.setOperation(command);
			}
			else 
			{
				// An OLAP dimension is created only when the connection resolved. Otherwise the
				// table produces no classifier and no columns.
				if (sourcePackage != null)	
				{
					classifier = new MIRDimension();
					classifier.setName(alias);
					classifier.setDescription(description);
					classifier.setNativeType(NATIVE_TYPE_OLAP_DIMENSION);
					
					tables.put(alias, classifier);
					
					sourcePackage.addNamespaceElementUniqueName(classifier);
				}
			}
		}
		
  	//------------------------------------------------------------------------
		
		if (classifier != null)
			importColumns(iTable, classifier, sourceClassifier, report, sourcePackage, universeXmiModel);
	}
	
	/**
	 * Finds a store connection by exact name, or creates one with that name. The system type of a
	 * new connection is resolved by the connection manager for that name, with ODBC as the
	 * default. Unlike importConnection, it is added without unique-name handling.
	 */
	private MIRStoreConnection getStoreConnection(String databaseName)
	{
		MIRStoreConnection storeConnection= null;
		
		Set<MIRStoreConnection> mirConnections= model.getStoreConnections();
		for (MIRStoreConnection mirConnection : mirConnections)
		{
			if (mirConnection.getName().equals(databaseName))
			{
				storeConnection = mirConnection;
				break;
			}
		}
		if (storeConnection == null)
		{
			storeConnection = new MIRStoreConnection();
			storeConnection.setName(databaseName);
			
			// Resolve the connection system type, defaulting to ODBC.
			//
			String connectionSystemType = MIRConnectionManager.getInstance().
					getType(databaseName, "ODBC");
			storeConnection.setSystemType(connectionSystemType);
			model.addStoreConnection(storeConnection);
		}
		
		return storeConnection;
	}
	
	/**
	 * Gets the relevant BO <code>Connection</code> or the database specified by
	 * its name.
	 * 
	 * @param connection The connection definition.
	 * @param packageName The package name (may be empty).
	 * @return The relevant connection, or <code>null</code> if the universe of
	 * the connection is not found.
	 */
	
	private MIRStoreConnection getStoreConnection(ConnectionDefinition connection, String packageName)
	{
		MIRStoreConnection storeConnection= null;
		
		// The connection definition takes precedence. Without it, the package name names the
		// connection, or UNKNOWN when the package name is empty too.
		if (connection != null)
			storeConnection= importConnection(connection, packageName);
		else
			if (! packageName.isEmpty())
			storeConnection = getStoreConnection(packageName);
		else
			storeConnection= getStoreConnection(CONNECTION_UNKNOWN);
		
		return storeConnection;
	}
	
	/**
	 * Gets an existing table or query by its name.
	 * 
	 * @param report The report the query is assigned to.
	 * @param name The name of the table/query.
	 * 
	 * @return The relevant existing table/query or <code>null</code>.
	 */

	public MIRClassifier getReportTable(MIRReport report, String name)
	{
		MIRClassifier mirClassifier= null;
		
		MIRNamespaceElement namespaceElement= report.getNamespace().getNamespaceElement(name);
		if (namespaceElement instanceof MIRClassifier)
			mirClassifier= (MIRClassifier) namespaceElement;
		
		return mirClassifier;
	}
	
	/**
	 * Gets or creates a table.
	 * 
	 * @param connection The connection definition.
	 * 
	 * @param packageName The package name.
	 * 
	 * @param serverName The schema name. Not <code>null</code>.
	 * 
	 * @param tableName The name of the table. 
	 * 
	 * @return The relevant table.
	 */
	
	public MIRClass createTable(ConnectionDefinition connection, 
			String packageName, String serverName, 
			String tableName)
	{
		MIRConnectionPackage schema = getSchema(
				getStoreConnection(connection, packageName), serverName);
		
		// An existing element with the same name is reused only if it is a class, so report tables
		// that alias the same physical table map to one class.
		MIRNamespaceElement namespaceElement= schema.getNamespaceElement(tableName);
		// 13: class
		if ((namespaceElement != null) 
				&& (namespaceElement.getElementType() == 13))
			return (MIRClass) namespaceElement;
			
		MIRClass mirClass= new MIRClass();
		mirClass.setName(tableName);
		mirClass.setCppPersistent(true);
		mirClass.setCppClassType((byte) 0);
		mirClass.setNativeType(NATIVE_TYPE_TABLE);
		
		schema.addNamespaceElementUniqueName(mirClass);
		
		return mirClass;
	}
	
	/**
	 * Gets or creates a procedure.
	 * 
	 * @param connection The connection definition.
	 * 
	 * @param packageName The package name.
	 * 
	 * @param schemaName The schema name. Not <code>null</code>.
	 * 
	 * @param procedureName The name of the procedure. 
	 * 
	 * @return The result data set of the procedure.
	 */

	public MIRDataSet createProcedure(ConnectionDefinition connection, 
			String packageName, 
			String schemaName, String procedureName)
	{
		MIRConnectionPackage sourcePackage = getSchema(
				getStoreConnection(connection, packageName), schemaName);
		
		// An existing stored procedure with the same name is reused along with its result data
		// set. A new one gets an empty result data set named after it and a parameters data set
		// with _params appended, for example GetOrders_params.
		MIRNamespaceElement namespaceElement= sourcePackage.getNamespaceElement(procedureName);
		// 67: stored procedure
		if ((namespaceElement != null) && (namespaceElement.getElementType() 
				== 67))
			return ((MIRStoredProcedure) namespaceElement).getResultDataSet();
		
		MIRStoredProcedure mirStoredProcedure= new MIRStoredProcedure();
		mirStoredProcedure.setName(procedureName);
		
		sourcePackage.addNamespaceElementUniqueName(mirStoredProcedure);
		
		MIRDataSet dataSet= new MIRDataSet();
		dataSet.setName(procedureName);
		mirStoredProcedure.addResultDataSet(dataSet);
		
		MIRDataSet paramsDataSet= new MIRDataSet();
		paramsDataSet.setName(procedureName + "_params");
		mirStoredProcedure.addParametersDataSet(paramsDataSet);
		
		return dataSet;
	}
	
	/**
	 * Creates a new column.
	 * 
	 * @param mirClass The relevant table. Don't <code>null</code>.
	 * @param columnName The name of the table column.
	 * @return The relevant new column.
	 */
	
	public MIRAttribute createColumn(MIRClass mirClass, String columnName)
	{
		// Reuses a feature with that name, cast to MIRAttribute, or appends a new optional column
		// typed with the undefined base type. Its position is the feature count before adding, so
		// the first column gets 0.
		MIRAttribute column= (MIRAttribute) mirClass.getFeature(columnName);
		if (column == null)
		{
			column= new MIRAttribute();
			column.setName(columnName);
			column.setPosition((short) mirClass.getFeatureCount());
			column.setOptional(true);
			column.addType(getBaseType("undefined"));
			
			mirClass.addFeature(column);
		}
		return column;
	}
	
	/**
	 * Adds a parameter attribute at the caller's position, typed with the undefined base type,
	 * through addFeatureUniqueName. No existing parameter is looked up first.
	 */
	public MIRDataAttribute createProcedureParameter(MIRDataSet mirDataSet, String parameterName, int position)
	{
		MIRDataAttribute dataAttribute = new MIRDataAttribute();
		dataAttribute.setName(parameterName);
		dataAttribute.setPosition((short) position);
		dataAttribute.addType(getBaseType("undefined"));
		
		mirDataSet.addFeatureUniqueName(dataAttribute);
		
		return dataAttribute;
	}

	/**
	 * Creates a feature for every data field of the report table and wires it into the rest of the
	 * model. Each feature is registered under its lowercase formula form for later lookups, and
	 * its formula form is kept for join conditions. When the table maps onto a source classifier,
	 * a source feature with the same name is found or created and linked through a feature map.
	 * When a universe model is known, the field is also mapped onto proxy features of the universe
	 * classes that hold its object.
	 */
	private void importColumns(ITable iTable, MIRClassifier classifier, MIRClassifier sourceClassifier, 
			MIRReport report, MIRConnectionPackage dimensionsPackage, MIRStoreModel universeXmiModel)
	{
		MIRClassifierMap classifierMap= null;
		
		// OLAP dimensions have no classifier map and no source classifier, so their fields get no
		// feature maps.
		if (classifier.getDestinationOfClassifierMap() != null)		
			classifierMap= classifier.getDestinationOfClassifierMap();
		
		//------------------------------------------------------------------------
		
		Fields iFields= iTable.getDataFields();
		
		for (int i= 0; i < iFields.size(); i++)
		{
			IDBField iDbField= (IDBField) iFields.getField(i);
			
			String description= iDbField.getDescription();
			String formulaForm= iDbField.getFormulaForm();
	  	String name= iDbField.getName();
	  	String uniqueID = iDbField.getUniqueID();

	  	// The feature class follows the classifier type: a physical class gets attributes, a
	  	// dimension gets dimension attributes, a query data set gets data attributes, and an alias
	  	// table gets alias features.
	  	MIRFeature mirFeature= null;
		  
		  // 13: class, 87: dimension, 106: data set, 101: alias classifier
		  if (classifier.getElementType() == 13)
		  	mirFeature= new MIRAttribute();
		  else
		  	if (classifier.getElementType() == 87)
		  		mirFeature= new MIRDimensionAttribute();
				else
					if (classifier.getElementType() == 106)
						mirFeature= new MIRDataAttribute();
					else
						if (classifier.getElementType() == 101)
							mirFeature= new MIRAliasFeature();
		  
		  assert mirFeature != null;
		  	
			mirFeature.setName(name);
			mirFeature.setPhysicalName(name);
			// The formula form kept here is what importJoin writes into join conditions.
			formulaHashtable.put(mirFeature, formulaForm);
			
			// Feature positions are counts taken before adding, so they start at 0. The feature
			// map positions below are counts taken after adding, so they start at 1.
			mirFeature.setPosition((short) classifier.getFeatureCount());
			classifier.addFeature(mirFeature);
			
			mirFeature.setDescription(description);
			
			if (mirFeature instanceof MIRStructuralFeature)
				((MIRStructuralFeature) mirFeature).setOptional(true);
			
			// The type is imported before the source feature is built, because a new source
			// feature receives this same type object.
			importDatatype(iDbField, mirFeature);
			
			registerDBField(formulaForm, mirFeature, report);
			
			//------------------------------------------------------------------------
			
			MIRFeature sourceFeature= null;
			if (sourceClassifier != null)
			{
				// Source features are matched by column name, so several report tables that alias
				// one physical table share its columns instead of duplicating them.
				sourceFeature= sourceClassifier.getFeature(name);
				if (sourceFeature == null)
				{
					if (sourceClassifier instanceof MIRClass)
						sourceFeature= new MIRAttribute();
					else
						if (sourceClassifier instanceof MIRDataSet)
							sourceFeature= new MIRDataAttribute();
						
					// A source column that does not exist yet is created as an attribute of a
					// physical table or as a data attribute of a procedure result set. It is
					// optional and takes the report feature's type.
					sourceFeature.setName(name);
					sourceFeature.setPosition((short) sourceClassifier.getFeatureCount());
					
					if (sourceFeature instanceof MIRStructuralFeature)
						((MIRStructuralFeature) sourceFeature).setOptional(true);
					sourceFeature.addType(mirFeature.getType());
					sourceClassifier.addFeature(sourceFeature);
				}
			}
			
			//------------------------------------------------------------------------
			
			if (classifierMap != null && sourceFeature != null)
			{
				// Each field that has a source feature gets its own feature map in the table's
				// classifier map, so column lineage is recorded one field at a time.
				MIRFeatureMap mirFeatureMap= new MIRFeatureMap();
				classifierMap.addFeatureMap(mirFeatureMap);
				mirFeatureMap.setPosition(
						(short) classifierMap.getFeatureMapCount());
				mirFeatureMap.addDestinationFeature(mirFeature);
				MIRBridgeLib.addSourceFeature(mirFeatureMap, sourceFeature);
			}
			
			//------------------------------------------------------------------------
			// It needs the universe XMI model
			
			if (universeXmiModel != null)
			{
				// A field name of the form Class\Object, for example Customer\Country, looks up
				// the class Customer and the object Country. A name without a backslash is
				// searched for as an object in every class and can match several classes.
				int index= name.indexOf("\\");
				
				String objectName= null;
				Collection<MIRDimension> classes= null;
				
				if (index == -1)
				{
					objectName= name;
					classes= findUniverseClassByObjectName(universeXmiModel, name);
				}
				else
				{
					String className= name.substring(0, index);
					objectName= name.substring(index + 1);
					classes= findUniverseClass(universeXmiModel, className);
				}
				
				if (debug)
				{
					System.out.println("Field " + formulaForm + " depends on ");
				
					for (MIRDimension universeDimension : classes)
						System.out.println(dimensionsPackage.getName() 
								+ "->" + universeDimension.getName() + "->" + objectName);
				}
				
				assert classifierMap != null;
				
				// All proxy features found for the field share one feature map, with the field as
				// destination. A class that lacks the object adds nothing, so the map can end up
				// with no source.
				MIRFeatureMap mirFeatureMap= new MIRFeatureMap();
				classifierMap.addFeatureMap(mirFeatureMap);
				mirFeatureMap.setPosition(
						(short) classifierMap.getFeatureMapCount());

				mirFeatureMap.addDestinationFeature(mirFeature);
				
				for (MIRDimension universeDimension : classes)
				{
					MIRFeature proxyFeature= createProxyFeature(
							dimensionsPackage, universeDimension, objectName, mirFeature.getType());
					
					if (proxyFeature != null)
					{
						// The proxy feature takes the field's unique id as its native id. Its
						// universe class is added as a source classifier of the table's classifier
						// map.
						proxyFeature.setNativeId(uniqueID);
						MIRBridgeLib.addSourceClassifier(classifierMap, proxyFeature.getClassifier());
						MIRBridgeLib.addSourceFeature(mirFeatureMap, proxyFeature);
					}
				}
			}
		}
	}
	
	/**
	 * Finds or creates the model-side copy of a universe object, reusing existing pieces by name
	 * at every level. The levels are: a Universes design package; inside it, a package named after
	 * the universe store connection; inside that, a dimension named after the universe class,
	 * imported by the connection's package; and in that dimension, the feature. Fields that refer
	 * to the same object therefore share one proxy feature.
	 */
	private MIRFeature createProxyFeature(MIRConnectionPackage datasourcePackage, 
			MIRDimension universeClass, String objectName, MIRType type)
	{
		MIRFeature proxyFeature= null;
		
	  // When the model has no Universes design package, a new one is tied to the model with
	  // addStoreModel.
	  MIRDesignPackage universesPackage= 
	  		model.getDesignPackage("Universes");
	  if (universesPackage == null)
	  {
	  	universesPackage= new MIRDesignPackage();
	  	universesPackage.setName("Universes");
	  	universesPackage.setUserDefined(false);
	  	universesPackage.addStoreModel(model);
	  }
		
	  // The universe package is named after the store connection, which importConnection names
	  // after the universe title when the repository supplies one.
	  MIRDesignPackage universe= (MIRDesignPackage) universesPackage.getNamespaceElement(
	  		datasourcePackage.getStoreConnection().getName());
	  if (universe == null)
	  {
	  	universe= new MIRDesignPackage();
	  	universe.setName(datasourcePackage.getStoreConnection().getName());
	  	universe.setUserDefined(false);
	  	universe.setNativeType(NATIVE_TYPE_UNIVERSE);
	  	universe.addNamespace(universesPackage);
	  }

	  MIRDimension mirClass= (MIRDimension) universe.getNamespaceElement(universeClass.getName());
	  if (mirClass == null)
	  {
	  	mirClass= new MIRDimension();
	  	mirClass.setName(universeClass.getName());
	  	mirClass.setNativeType(NATIVE_TYPE_CLASS);
	  	mirClass.addNamespace(universe);
	  	mirClass.addImportedByPackage(datasourcePackage);
	  }
	  
	  proxyFeature= mirClass.getFeature(objectName);
		if (proxyFeature== null)
		{
			// An object that the universe class lacks gives no proxy feature. Otherwise it must be a
			// measure (97) or a dimension attribute (88); the assert below expects one of these.
			MIRFeature universeObject= universeClass.getFeature(objectName);
			if (universeObject == null)
				return null;
			
			// 97: measure, 88: dimension attribute
			if (universeObject.getElementType() == 97)
			{
				proxyFeature= new MIRMeasure();
				mirClass.setType((byte) 0);
			}
			else
				if (universeObject.getElementType() == 88)
					proxyFeature= new MIRDimensionAttribute();
			
			assert proxyFeature != null;
			// The proxy takes the kind and native type of the universe object, and the type of the
			// report field it serves.
			proxyFeature.setName(objectName);
			proxyFeature.setNativeType(universeObject.getNativeType());
			proxyFeature.addClassifier(mirClass);
			proxyFeature.addType(type);
		}
		
		return proxyFeature;
	}
	
	/**
	 * Gives a feature a type derived from a field's value type and length, unless the feature
	 * already has a type. A null field stands for an unknown type of size 0; formula-text and
	 * guessed attributes are typed this way.
	 */
	private void importDatatype(IField iField, MIRFeature mirFeature)
	{
	  int size= 0;
	
	  FieldValueType type= FieldValueType.unknownField;
	  
	  if (iField!= null)	  
	  {
	  	size= iField.getLength();
		  type= iField.getType();
	  }
	  
	  if (mirFeature.getType() == null)
	  	mirFeature.addType(importDatatype(type, size));
	}
	
	/**
	 * Converts a field value type into a new derived type in the model. The native type is the
	 * numeric value of the FieldValueType as text. The converter picks the derived type, which is
	 * then derived from the shared base type of its logical data type. The converter's native
	 * logical data type is moved into the native data type and cleared. Each call adds a new
	 * derived type, and importModel later runs MIRTypeLib.factorizeTypes on the model.
	 */
	private MIRType importDatatype(FieldValueType type, int size)
	{
		String nativeType= Integer.toString(type.value());
		MIRDerivedType derivedType= dataTypeConverter.getImportType(nativeType, size, 0, "");
		derivedType.setUserDefined(false);
		model.addType(derivedType);
		
		MIRBaseType baseType= getBaseType(MIRBaseTypeList.getLogicalName(derivedType.getDataType()));
		
		derivedType.addDerivedFromConcreteType(baseType);
		derivedType.setNativeDataType(derivedType.getNativeLogicalDataType());
		derivedType.setNativeLogicalDataType("");
		
		return derivedType;
	}
	
	/**
	 * Returns the single base type for a logical name. It is created in the model on first request
	 * and cached in baseTypes, so every feature of that logical type shares it.
	 */
	private MIRBaseType getBaseType(String typeName)
	{
		MIRBaseType mirBaseType= baseTypes.get(typeName);
		
	  if (mirBaseType == null)
	  {
	  	mirBaseType= new MIRBaseType();
	  	mirBaseType.setName(typeName);
			mirBaseType.setDataType(MIRBaseTypeList.getDataTypeName(typeName));
	  	mirBaseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(typeName));
	  	model.addType(mirBaseType);
	  	baseTypes.put(typeName, mirBaseType);
	  }
	  
	  return mirBaseType;
	}
	
	/**
	 * Turns a table link into a join between the two report classifiers found by alias. The join
	 * gets a condition whose feature map lists the linked columns and holds the join expression. A
	 * link that names an alias that was not imported is skipped.
	 */
	private void importJoin(ITableLink iTableLink, MIRDesignPackage designPackage)
	{
		//------------------------------------------------------------------------
		// Gather the interesting BO properties of a join
		//
		TableJoinType tableJoinType= iTableLink.getJoinType();
		IStrings sourceFieldNames= iTableLink.getSourceFieldNames();
		IStrings targetFieldNames= iTableLink.getTargetFieldNames();
		
		String sourceTableAlias= iTableLink.getSourceTableAlias();
		String targetTableAlias= iTableLink.getTargetTableAlias();
		
		//------------------------------------------------------------------------
		// Find the two relevant MIR classifiers
		//
		MIRClassifier sourceClassifier= tables.get(sourceTableAlias);
		MIRClassifier targetClassifier= tables.get(targetTableAlias);
		
		if (sourceClassifier != null && targetClassifier != null)
		{
			//------------------------------------------------------------------------
			
			int type;	
			String joinOperator; 
			String sourceMultiplicity;
			String targetMultiplicity; 

			// The SDK join type sets the join type byte, the comparison operator and each role's
			// multiplicity. Outer joins make the optional side 0..*, comparison joins only change
			// the operator, and unknown types fall back to an equal join with 1..* on both sides.
			if (tableJoinType ==  TableJoinType.advance)
			{
				type= 0;
				joinOperator= "=";
				sourceMultiplicity= "1..*";
				targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.equalJoin)
			{
				type= 0;
				joinOperator= "=";
				sourceMultiplicity= "1..*";
				targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.greaterOrEqualJoin)
			{
				type= 0;
			    joinOperator= ">=";
				sourceMultiplicity= "1..*";
				targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.greaterThanJoin)
			{
				type= 0;
				joinOperator= ">";
				sourceMultiplicity= "1..*";
				targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.leftOuterJoin)
			{
				type= 2;
				joinOperator= "=";
			    sourceMultiplicity= "0..*";
			    targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.lessOrEqualJoin)
			{
			    type= 0;
			    joinOperator= "<=";
			    sourceMultiplicity= "1..*";
			    targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.lessThanJoin)
			{
			    type= 0;
			    joinOperator= "<";
			    sourceMultiplicity= "1..*";
			    targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.notEqualJoin)
			{
			    type= 0;
			    joinOperator= "<>";
			    sourceMultiplicity= "1..*";
			    targetMultiplicity= "1..*";
			}
			else if (tableJoinType ==  TableJoinType.outerJoin)
			{
				type= 1;
			    joinOperator= "=";
			    sourceMultiplicity= "0..*";
			    targetMultiplicity= "0..*";
			}
			else if (tableJoinType ==  TableJoinType.rightOuterJoin)
			{
			    type= 3;
			    joinOperator= "=";
			    sourceMultiplicity= "1..*";
			    targetMultiplicity= "0..*";
			}
			else
			{
				type= 0;
				joinOperator= "=";
				sourceMultiplicity= "1..*";
				targetMultiplicity= "1..*";
			}
			
			//------------------------------------------------------------------------
		
			MIRJoin mirJoin= new MIRJoin();
			// The join is named after both aliases, for example Customer-Orders, and its condition
			// takes the same name.
			mirJoin.setName(sourceTableAlias + "-" + targetTableAlias);
			mirJoin.setType((byte) type);
			mirJoin.setUserDefined(true);
		
			mirJoin.addNamespace(designPackage);
			
			//------------------------------------------------------------------------
			
			MIRJoinRole sourceRole= new MIRJoinRole();
			sourceRole.setLeft(true);
			sourceRole.setMultiplicity(sourceMultiplicity);
			
			sourceRole.addJoin(mirJoin);
			
			sourceRole.addClassifier(sourceClassifier);
			
			//------------------------------------------------------------------------
			
			MIRJoinRole targetRole= new MIRJoinRole();
			targetRole.setLeft(false);
			targetRole.setMultiplicity(targetMultiplicity);
			
			targetRole.addJoin(mirJoin);
			
			targetRole.addClassifier(targetClassifier);
			
			//------------------------------------------------------------------------
			
			MIRCondition mirCondition= new MIRCondition();
			mirCondition.setName(mirJoin.getName());
			
			mirCondition.addClassifier(mirJoin);
			
			//------------------------------------------------------------------------
			// MIR - MIRClassifierMap as a join map
			
			MIRClassifierMap mirClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(
					mirJoin, true);
			
			MIRBridgeLib.addSourceClassifier(mirClassifierMap, sourceClassifier);
			MIRBridgeLib.addSourceClassifier(mirClassifierMap, targetClassifier);
		
			//------------------------------------------------------------------------
			// MIR - MIRFeatureMap
			
			MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(mirCondition, true);
			
			String formThisToTarget= "";
			// Field names are paired by index up to the length of the shorter list, and pairs
			// whose columns are not found in both classifiers are left out. Each pair adds the two
			// formula forms around the operator, and pairs are joined with AND. For example,
			// Customer.ID linked to Orders.CustID with = gives {Customer.ID}={Orders.CustID}, and
			// a second pair appends AND and its own condition.
			for (int i= 0; i < sourceFieldNames.size() && i < targetFieldNames.size(); i++)
			{
				String source= sourceFieldNames.getString(i);
				String target= targetFieldNames.getString(i);
				MIRFeature sourceMIRFeature= sourceClassifier.getFeature(source);
				MIRFeature targetMIRFeature= targetClassifier.getFeature(target);
				
				if (sourceMIRFeature != null && targetMIRFeature != null)
				{
					if (formThisToTarget.length() > 0)
						formThisToTarget+= " AND ";
	
					formThisToTarget+= formulaHashtable.get(sourceMIRFeature)
							+ joinOperator 
							+ formulaHashtable.get(targetMIRFeature);
					
					MIRBridgeLib.addSourceFeature(mirFeatureMap, sourceMIRFeature);
					MIRBridgeLib.addSourceFeature(mirFeatureMap, targetMIRFeature);
				}
			}
			
			// The condition is a feature of the join, so parseReportFields reaches this expression
			// through the join's features and parses it with the Crystal parser.
			mirFeatureMap.setOperation(formThisToTarget);
		}
	}
	
	/**
	 * Maps one layout area to a report item, with the area kind as native type. Report header and
	 * footer areas become page header and page footer items under the page, at positions 0 and 2.
	 * Whole-report areas go into the body at 0. Every other area becomes a rectangle in the body,
	 * positioned at the body's child count taken before adding, so the first such area gets 0. The
	 * area's sections are imported under the new item.
	 */
	@SuppressWarnings("unused")
	private void importReportArea(IArea area, MIRReportPage page, MIRReportPageBody body, MIRReport report)
	{
		AreaSectionKind kind= area.getKind();
		String name= area.getName();

		MIRReportItem mirReportItem= null;
		MIRReportItem parentReportItem= null;
		int position= 0;
		
		if (kind == AreaSectionKind.detail)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("detail");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.groupFooter)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("groupFooter");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.groupHeader)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("groupHeader");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.invalid)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("invalid");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.pageFooter)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("pageFooter");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.pageHeader)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("pageHeader");
			position= body.getChildReportItemCount();
			parentReportItem= body;
		}
		else if (kind == AreaSectionKind.reportFooter)
		{
			mirReportItem= new MIRReportPageFooter();
			mirReportItem.setNativeType("reportFooter");
			position= 2;
			parentReportItem= page;
		}
		else if (kind == AreaSectionKind.reportHeader)
		{
			mirReportItem= new MIRReportPageHeader();
			mirReportItem.setNativeType("reportHeader");
			position= 0;
			parentReportItem= page;
		}
		else if (kind == AreaSectionKind.wholeReport)
		{
			mirReportItem= new MIRReportRectangle();
			mirReportItem.setNativeType("wholeReport");
			position= 0;
			parentReportItem= body;
		}
		
		assert mirReportItem != null;
		assert parentReportItem != null;
		
		mirReportItem.setName(name);
		parentReportItem.addChildReportItem(mirReportItem);
		mirReportItem.setPosition((short) position);

		//------------------------------------------------------------------------
		
		Sections sections= area.getSections();
		for (int i= 0; i < sections.size(); i++)
			importSection(sections.getSection(i), mirReportItem, report);
  }
	
	/**
	 * Maps a section to a rectangle named after it, with the section kind as native type, and
	 * imports its report objects under it. Unlike areas, its position is the parent's child count
	 * read after attaching it, so the first section of an area gets 1.
	 */
	@SuppressWarnings("unused")
	private void importSection(ISection section, MIRReportItem parentReportItem, MIRReport report)
	{
		MIRReportItem mirReportItem= null;
		int position= 0;
		
		String name= section.getName();
		
	  AreaSectionKind kind= section.getKind();

	  if (kind == AreaSectionKind.detail)
	  {
	  	mirReportItem= new MIRReportRectangle();
	  	mirReportItem.setNativeType("detail");
	  }
	  else
		  if (kind == AreaSectionKind.groupFooter)
		  {
		  	mirReportItem= new MIRReportRectangle();
		  	mirReportItem.setNativeType("groupFooter");
		  }
		  else
			  if (kind == AreaSectionKind.groupHeader)
			  {
			  	mirReportItem= new MIRReportRectangle();
			  	mirReportItem.setNativeType("groupHeader");
			  }
			  else
				  if (kind == AreaSectionKind.invalid)
				  {
				  	mirReportItem= new MIRReportRectangle();
				  	mirReportItem.setNativeType("invalid");
				  }
				  else
					  if (kind == AreaSectionKind.pageFooter)
					  {
					  	mirReportItem= new MIRReportRectangle();
					  	mirReportItem.setNativeType("pageFooter");
					  }
					  else
						  if (kind == AreaSectionKind.pageHeader)
						  {
						  	mirReportItem= new MIRReportRectangle();
						  	mirReportItem.setNativeType("pageHeader");
						  }
						  else
							  if (kind == AreaSectionKind.reportFooter)
							  {
							  	mirReportItem= new MIRReportRectangle();
							  	mirReportItem.setNativeType("reportFooter");
							  }
							  else
								  if (kind == AreaSectionKind.reportHeader)
								  {
								  	mirReportItem= new MIRReportRectangle();
								  	mirReportItem.setNativeType("reportHeader");
								  }
								  else
			  					  if (kind == AreaSectionKind.wholeReport)
			  					  {
			  					  	mirReportItem= new MIRReportRectangle();
			  					  	mirReportItem.setNativeType("wholeReport");
			  					  }
	  
	  assert mirReportItem != null;
	  
	  mirReportItem.setName(name);
	  
	  mirReportItem.addParentReportItem(parentReportItem);
	  
	  mirReportItem.setPosition((short) parentReportItem.getChildReportItemCount());

	  //------------------------------------------------------------------------
		
		ReportObjects reportObjects= section.getReportObjects();
		for (int i= 0; i < reportObjects.size(); i++)
			importReportObject(reportObjects.getReportObject(i), mirReportItem, report);
	}
	
	/**
	 * Attaches the feature only when there is one and the report field has none yet, so a report
	 * field keeps the first feature connected to it.
	 */
	private void connectReportField(MIRReportField mirReportField, MIRFeature mirFeature)
	{
		if (mirFeature != null && mirReportField.getFeature() == null)
	  	mirReportField.addFeature(mirFeature);
	}
	
	/**
	 * Maps one report object to a layout item by kind and attaches it, under the object's name,
	 * below the section item. Fields, blob fields and chart axes resolve their data source by
	 * formula form to a report attribute or a column. A field that does not resolve becomes text
	 * holding its data source name. Lines and invalid objects produce no item.
	 */
	private void importReportObject(IReportObject iReportObject, MIRReportItem parentReportItem, 
			MIRReport report)
	{
		MIRReportItem mirReportItem= null;
		
		String name= iReportObject.getName();
		ReportObjectKind kind = iReportObject.getKind();
		
		//------------------------------------------------------------------------
		
		if (kind == ReportObjectKind.blobField )
		{
			IBlobFieldObject blobFieldObject= (IBlobFieldObject) iReportObject;
			
			mirReportItem= new MIRReportField();
			mirReportItem.setNativeType("blob field");
			
			String dataSourceName= blobFieldObject.getDataSourceName();
			MIRFeature mirFeature= importReportAttribute(dataSourceName, report);
			connectReportField((MIRReportField) mirReportItem, mirFeature);
		}
		else 
			if (kind == ReportObjectKind.box)
			{
				mirReportItem= new MIRReportRectangle();
				mirReportItem.setNativeType("box");
			}
		else
			if (kind == ReportObjectKind.chart)
			{
				IChartObject chartObject= (IChartObject) iReportObject;
				
				mirReportItem= new MIRReportChart();
				mirReportItem.setNativeType("chart");
				
				IChartDefinition chartDef = chartObject.getChartDefinition();
				
				// Chart condition fields and data fields each become an axis, named Conditions and
				// Data. Each axis holds one report field per chart field, with 1-based positions,
				// and each report field is named after its resolved feature. The role bytes are
				// passed unchanged.
				Fields conditionFields = chartDef.getConditionFields();
				if (conditionFields != null && conditionFields.size() > 0)
				{
					MIRReportAxis mirReportAxis = new MIRReportAxis();
					mirReportAxis.setName("Conditions");
					mirReportAxis.setRole((byte) 1);
					mirReportItem.addChildReportItem(mirReportAxis);
					mirReportAxis.setPosition((short) mirReportItem.getChildReportItemCount());

					for (int i = 0; i < conditionFields.size(); i++)
					{
						IField conditionField = conditionFields.getField(i);

						MIRReportField mirReportField= new MIRReportField();
						mirReportAxis.addChildReportItem(mirReportField);
						mirReportField.setPosition((short) mirReportAxis.getChildReportItemCount());

						MIRFeature mirFeature= importReportAttribute(conditionField, report);
						connectReportField(mirReportField, mirFeature);
						
						if (mirFeature != null)
							mirReportField.setName(mirFeature.getName());
					}
				}
				
				Fields dataFields = chartDef.getDataFields();
				if (dataFields != null && dataFields.size() > 0)
				{
					MIRReportAxis mirReportAxis = new MIRReportAxis();
					mirReportAxis.setName("Data");
					mirReportAxis.setRole((byte) 2);
					mirReportItem.addChildReportItem(mirReportAxis);
					mirReportAxis.setPosition((short) mirReportItem.getChildReportItemCount());
								
					for (int i = 0; i < dataFields.size(); i++)
					{
						IField dataField = dataFields.getField(i);

						MIRReportField mirReportField= new MIRReportField();
						mirReportAxis.addChildReportItem(mirReportField);
						mirReportField.setPosition((short) mirReportAxis.getChildReportItemCount());

						MIRFeature mirFeature= importReportAttribute(dataField, report);
						connectReportField(mirReportField, mirFeature);
						if (mirFeature != null)
							mirReportField.setName(mirFeature.getName());
					}
				}
			}
			else 
				if (kind == ReportObjectKind.crosstab)
				{
					ICrossTabObject crossTabObject= (ICrossTabObject) iReportObject;
					
					mirReportItem= new MIRReportMatrix();
					mirReportItem.setNativeType("crosstab");
					
					// The crosstab definition is not imported.
					if (crossTabObject.getCrossTabDefinition() != null)
					{
					}
				}
				else 
					if (kind == ReportObjectKind.field)
					{
						IFieldObject fieldObject = (IFieldObject) iReportObject;
						
						String dataSourceName= fieldObject.getDataSourceName();
						MIRFeature mirFeature= importReportAttribute(dataSourceName, report);
						
						if (mirFeature != null)
						{
							mirReportItem= new MIRReportField();
							connectReportField((MIRReportField) mirReportItem, mirFeature);
						}
						else
						{
							mirReportItem= new MIRReportText();
							((MIRReportText) mirReportItem).setValue(dataSourceName);
						}

						mirReportItem.setNativeType("field");
					}
				else 
					if (kind == ReportObjectKind.fieldHeading)
					{
						IFieldHeadingObject fieldHeadingObject= (IFieldHeadingObject) iReportObject;
						
						mirReportItem= new MIRReportText();
						mirReportItem.setNativeType("field heading");

						String fieldObjectName= fieldHeadingObject.getFieldObjectName();
						
						((MIRReportText) mirReportItem).setValue(fieldObjectName);
					}
					else 
						if (kind == ReportObjectKind.invalid)
							;
						else 
							if (kind == ReportObjectKind.line)
							;
							else 
								if (kind == ReportObjectKind.map)
								{
									mirReportItem= new MIRReportChart();
									mirReportItem.setNativeType("map");
								}
								else 
									if (kind == ReportObjectKind.olapGrid)
									{
										mirReportItem= new MIRReportChart();
										mirReportItem.setNativeType("olap grid");
									}
									else 
										if (kind == ReportObjectKind.picture)
										{
											mirReportItem= new MIRReportRectangle();
											mirReportItem.setNativeType("picture");
										}
										else
											if (kind == ReportObjectKind.subreport)
											{
												ISubreportObject subreportObject= (ISubreportObject) iReportObject;
												
												mirReportItem= new MIRReportText();
												mirReportItem.setNativeType("subreport");

												String subreportName= subreportObject.getSubreportName();
												((MIRReportText) mirReportItem).setValue(subreportName);
		
												// A subreport object links to the first report item,
												// expected to be the page, of the subreport imported
												// under the same name. In the RAS path subreports
												// are imported before the layout, so the link
												// exists. The PS path imports no subreports, so the
												// object stays unlinked.
												MIRReport subreport= reportsByNameHashtable.get(subreportName);
												if (subreport != null)
												{
													Iterator<MIRReportItem> iterator= subreport.getReportItemIterator();
													MIRReportPage page= null;
													if (iterator.hasNext())
														page= (MIRReportPage) iterator.next();
													if (page != null)
														mirReportItem.addReferencedReportItem(page);
												}
											}
											else
												if (kind == ReportObjectKind.text)
												{
													ITextObject textObject= (ITextObject) iReportObject;
													String text= textObject.getText(); 
													
													MIRReportAttribute mirReportAttribute= null; 
													// Text containing both braces, such as Total:
													// {Orders.Amount}, becomes a formula field whose
													// expression is the whole text. Any other text is
													// kept literally.
													if (text.contains("{") && text.contains("}"))
														mirReportAttribute= importDynamicTextAttribute(name, text, report);
													
													if (mirReportAttribute != null)
													{
														mirReportItem= new MIRReportField();
														connectReportField((MIRReportField) mirReportItem, mirReportAttribute);
													}
													else
													{
														mirReportItem= new MIRReportText();
														mirReportItem.setNativeType("text");
														((MIRReportText) mirReportItem).setValue(text);
													}
												}
		
		if (mirReportItem != null)
		{
			mirReportItem.setName(name);
			// A report field without a name takes the name of its feature.
			if (mirReportItem instanceof MIRReportField)
				if (name == null || name.isEmpty())
					mirReportItem.setName(((MIRReportField) mirReportItem).getFeature().getName());

			mirReportItem.addParentReportItem(parentReportItem);

			mirReportItem.setPosition((short) parentReportItem.getChildReportItemCount());
			
			IObjectFormat objectFormat = iReportObject.getFormat();
			
			if (objectFormat != null)
			{
				// The tooltip becomes the item's description and the hyperlink becomes its
				// comment. Each is formed from the static text followed by the conditional formula
				// text.
				String tooltip= getReportObjectToolTip(objectFormat);
				mirReportItem.setDescription(tooltip);
				String hyperlink= getReportObjectHyperlink(objectFormat);
				mirReportItem.setComment(hyperlink);
			}
		}
  }
	
	/**
	 * Creates a formula-field attribute in the Formula Fields data set for a text object. The
	 * attribute is named after the object, its feature map operation is the raw text, and it is
	 * typed as unknown and parsed with the other formula fields. Unlike importReportAttribute, it
	 * does not register the attribute under a formula form, so later lookups cannot find it.
	 */
	private MIRReportAttribute importDynamicTextAttribute(String name, String text, MIRReport report)
	{
		MIRReportDataSet reportDataSet= getReportDataSet(report, FORMULA_FIELDS);
		reportDataSet.setNativeType(NATIVE_TYPE_FORMULA_FIELDS);
		
		MIRReportAttribute mirReportAttribute= new MIRReportAttribute();
		
		mirReportAttribute.setName(name);
		
		mirReportAttribute.setNativeType("formulaField");
		mirReportAttribute.setOptional(true);
		mirReportAttribute.setPosition((short) reportDataSet.getFeatureCount());
		
		reportDataSet.addFeatureUniqueName(mirReportAttribute);
		
		//------------------------------------------------------------------------
		
		MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(
				mirReportAttribute, true);
		
		MIRClassifierMap mirClassifierMap= mirFeatureMap.getClassifierMap();
		
		mirFeatureMap.setOperation(text);
		
		mirFeatureMap.setPosition((short) mirClassifierMap.getFeatureMapCount());
		
		importDatatype(null, mirReportAttribute);
		
		return mirReportAttribute;
	}
	
	/**
	 * Appends the conditional tooltip formula text, when present, directly after the static
	 * tooltip with no separator. For example, the tooltip Sales and the formula {Orders.Region}
	 * give Sales{Orders.Region}.
	 */
	private String getReportObjectToolTip(IObjectFormat objectFormat)
	{
		String result= objectFormat.getToolTipText();
		
		ObjectFormatConditionFormulas conditionFormulas= objectFormat.getConditionFormulas();
		
		if (conditionFormulas != null)
		{
			IConditionFormula conditionFormula= conditionFormulas.getFormula(
					ObjectFormatConditionFormulaType.toolTipText);
			if (conditionFormula != null)
			{
				String text= conditionFormula.getText();
				if (text != null)
					result += text;
			}
		}
		
		return result;
	}
	
	/**
	 * Applies the same concatenation as the tooltip to the static hyperlink and the hyperlink
	 * condition formula.
	 */
	private String getReportObjectHyperlink(IObjectFormat objectFormat)
	{
		String result= objectFormat.getHyperlinkText();
		
		ObjectFormatConditionFormulas conditionFormulas= objectFormat.getConditionFormulas();
		
		if (conditionFormulas != null)
		{
			IConditionFormula conditionFormula= 
					conditionFormulas.getFormula(ObjectFormatConditionFormulaType.hyperlink);
			if (conditionFormula != null)
			{
				String text= conditionFormula.getText();
				if (text != null)
					result += text;
			}
		}
		
		return result;
	}
	
	/**
	 * Resolves a formula form, ignoring case, to a report attribute or prompt of the report, so
	 * {Orders.Amount} and {orders.amount} find the same entry. The report must have been set up by
	 * initializeReport.
	 */
	public MIRFeature lookupFieldByFormulaForm(String formulaForm, MIRReport report)
	{
  	HashMap<String, MIRFeature> fields= 
  			report2fieldsHashtable.get(report);
  	return fields.get(formulaForm.toLowerCase());
	}
	
	/**
	 * Registers a feature under the lowercase formula form, replacing any earlier entry with the
	 * same key.
	 */
	private void registerReportField(String formulaForm, MIRFeature mirFeature, MIRReport report)
	{
  	HashMap<String, MIRFeature> fields= 
  			report2fieldsHashtable.get(report);
  	fields.put(formulaForm.toLowerCase(), mirFeature);
	}

	/**
	 * Resolves a formula form, ignoring case, to the column built for one of the report's database
	 * fields.
	 */
	public MIRFeature lookupColumnByFormulaForm(String formulaForm, 
			MIRReport report)
	{
		HashMap<String, MIRFeature> columns= 
				report2columnsHashtable.get(report);
		
		return columns.get(formulaForm.toLowerCase());
	}
	
	private void registerDBField(String formulaForm, MIRFeature dBColumn, MIRReport report)
	{
  	HashMap<String, MIRFeature> columns= 
  			report2columnsHashtable.get(report);
  	
  	columns.put(formulaForm.toLowerCase(), dBColumn);
	}
	
	/**
	 * Logs an unresolved reference once per identifier, comparing case-insensitively, so repeated
	 * uses of the same unknown name produce one message.
	 */
	public void complainObjectNotFound(String formulaForm)
	{
		if (! unknownIdentifiers.contains(formulaForm.toLowerCase()))	
		{
			unknownIdentifiers.add(formulaForm.toLowerCase());
			MBI_BOCRST.REFERENCE_NOT_FOUND.log(log, new Object[] { formulaForm });
		}
	}	
	
	/**
	 * Resolves a layout reference in four steps: a known report attribute; then a known column;
	 * then the report's DataDefController, when the RAS path registered one; and last a guess
	 * based on the shape of the formula form. The result can be null.
	 */
	private MIRFeature importReportAttribute(String formulaForm, MIRReport report)
	{
		MIRFeature mirFeature= lookupFieldByFormulaForm(formulaForm, report);
		if (mirFeature == null)
			mirFeature= lookupColumnByFormulaForm(formulaForm, report);
		
  	if (mirFeature == null)
		{
		  DataDefController dataDefController=
		  		report2DataDefController.get(report);
		  
		  IField iField= null;
			if (dataDefController != null)
				iField= dataDefController.findFieldByFormulaForm(formulaForm);
	
			if (iField != null)
				mirFeature= importReportAttribute(iField, report);
			else
				mirFeature= importReportAttributeByFormulaForm(formulaForm, report);
		}
		
		return mirFeature;
	}
	
	private void importReportAttributes(Fields fields, MIRReport report)
	{
		for (int i= 0; i < fields.size(); i++)
		{
			IField iField= fields.getField(i);
			importReportAttribute(iField, report);
		}
	}
	
	/**
	 * Creates or returns the model feature for a report field. Database fields return their
	 * column, and parameters become prompts. Formula, group name, running total, special and
	 * summary fields become attributes in the report data set for their kind, and the attribute's
	 * feature map holds the expression that is parsed later. Other kinds, and formulas with an
	 * unhandled syntax, return null.
	 */
	@SuppressWarnings("unused")
	private MIRFeature importReportAttribute(IField iField, MIRReport report)
	{
		String formulaForm= iField.getFormulaForm();
		
  	MIRClassifier dataSet= null;
		
		FieldKind kind= iField.getKind();
		String nativeType = "";

		String expression= "";

		String name= iField.getName();
		
		//------------------------------------------------------------------------
		
		if (kind == FieldKind.DBField)
			return lookupColumnByFormulaForm(formulaForm, report);
		//------------------------------------------------------------------------
			
		else if (kind == FieldKind.formulaField )
		{
			IFormulaField formulaField= (IFormulaField) iField;
			
			nativeType= "formulaField";
			
			// Basic and Crystal syntax formulas both go to Formula Fields. SQL syntax goes to SQL
			// Expression Fields, which parseReportFields parses with the SQL parser.
			if (formulaField.getSyntax() == FormulaSyntax.basic)
			{
				dataSet = getReportDataSet(report, NATIVE_TYPE_FORMULA_FIELDS);
				dataSet.setNativeType(NATIVE_TYPE_FORMULA_FIELDS);
				nativeType = "formulaField";
			}
			else 
				if (formulaField.getSyntax() == FormulaSyntax.crystal)
				{
					dataSet = getReportDataSet(report, NATIVE_TYPE_FORMULA_FIELDS);
					dataSet.setNativeType(NATIVE_TYPE_FORMULA_FIELDS);
					nativeType = "formulaField";
				}
				else 
					if (formulaField.getSyntax() == FormulaSyntax.SQL)
					{
						dataSet = getReportDataSet(report, NATIVE_TYPE_SQL_EXPRESSION_FIELDS);
						dataSet.setNativeType(NATIVE_TYPE_SQL_EXPRESSION_FIELDS);
						nativeType = "SQLExpressionField";
					}
		  
			expression = formulaField.getText();
		}
		
		//------------------------------------------------------------------------
			
		else if (kind == FieldKind.groupNameField)
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_GROUP_NAME_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_GROUP_NAME_FIELDS);
			nativeType = "groupNameField";
			// Group name, special and summary fields use their formula form as the expression.
			expression = formulaForm;
		}
		
		//------------------------------------------------------------------------
			
		else if (kind == FieldKind.parameterField)
			return importReportPrompt((IParameterField) iField, report);

		//------------------------------------------------------------------------
		
		else if (kind == FieldKind.runningTotalField )
		{
			IRunningTotalField runningTotalField= (IRunningTotalField) iField;
			
			dataSet= getReportDataSet(report, NATIVE_TYPE_RUNNING_TOTAL_FIELDS);
			dataSet.setNativeType(NATIVE_TYPE_RUNNING_TOTAL_FIELDS);
			nativeType = "runningTotalField";
	  	
			IField summarizedField= runningTotalField.getSummarizedField();
			
			SummaryOperation summaryOperation= runningTotalField.getOperation();
			IField secondSummarizedField= runningTotalField.getSecondarySummarizedField();
			
			// A running total's expression is the operation's text followed by the summarized
			// field's formula form in parentheses. For example, an operation printing as sum over
			// {Orders.Amount} gives sum({Orders.Amount}). With no summarized field, the
			// parentheses stay empty.
			StringBuffer stringBuffer= new StringBuffer();
			stringBuffer.append(summaryOperation.toString());

			stringBuffer.append("(");
			if (summarizedField != null)
				stringBuffer.append(summarizedField.getFormulaForm());
			stringBuffer.append(")");
			expression = stringBuffer.toString();
		}
		
		//------------------------------------------------------------------------
		
		else if (kind == FieldKind.specialField )
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_SPECIAL_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_SPECIAL_FIELDS);
			nativeType = "specialField";
			expression = formulaForm;
		}
		
		//------------------------------------------------------------------------
			
		else if (kind == FieldKind.summaryField )
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_SUMMARY_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_SUMMARY_FIELDS);
			nativeType = "summaryField";
			expression = formulaForm;
		}
		
		//------------------------------------------------------------------------
			
		else
			nativeType = "";
		
		//------------------------------------------------------------------------

		if (dataSet == null)
			return null;
		
		// An unnamed field is named after its native type, for example specialField.
		if (name == null || name.length() == 0)
			name= nativeType;
		
		MIRFeature mirFeature;
		
		// The existing-feature check comes after the data set is chosen, so the data set is found
		// or created even when the feature already exists.
		mirFeature= lookupFieldByFormulaForm(formulaForm, report);
		if (mirFeature != null)
			return mirFeature;
		
		mirFeature= new MIRReportAttribute();
		mirFeature.setName(name);
		mirFeature.setDescription(iField.getDescription());
		
		if (kind != FieldKind.DBField)
			formulaHashtable.put(mirFeature, formulaForm); 
    
		mirFeature.setNativeType(nativeType);
		((MIRStructuralFeature) mirFeature).setOptional(true);
		
		// Attributes are numbered from 0 in their data set, because the count is read before
		// adding.
		mirFeature.setPosition((short) dataSet.getFeatureCount());
		
		dataSet.addFeatureUniqueName(mirFeature);

		registerReportField(formulaForm, mirFeature, report);
		
		//------------------------------------------------------------------------
				
		MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(
				mirFeature, true);
		
		MIRClassifierMap mirClassifierMap= mirFeatureMap.getClassifierMap();
		
		mirFeatureMap.setOperation(expression);
		
		mirFeatureMap.setPosition((short) mirClassifierMap.getFeatureMapCount());
		
		importDatatype(iField, mirFeature);
		
		return mirFeature;
	}
	
	/**
	 * Maps a parameter field to the answer of the report prompt with the same name, creating the
	 * prompt if needed. The first default value becomes the initial value. The multi-value and
	 * null permissions set the prompt's selection mode and the answer's optionality, and the
	 * description becomes the question. The browse field's formula form, or an empty string when
	 * there is no browse field, is stored as the answer's operation and parsed later only when
	 * non-empty.
	 */
	private MIRPromptAnswer importReportPrompt(IParameterField parameterField, MIRReport report)
	{
		String name= parameterField.getName();
		String formulaForm= parameterField.getFormulaForm();
		
		MIRPromptAnswer mirPromptAnswer= getReportPrompt(report, name);
		MIRPrompt mirPrompt= (MIRPrompt) mirPromptAnswer.getClassifier();
		
		ParameterFieldType type= parameterField.getParameterType();
		
		IField browseField= parameterField.getBrowseField();
		String browseFormulaForm= "";
		if (browseField != null)
			browseFormulaForm= browseField.getFormulaForm();
		
		boolean allowMultiValue= parameterField.getAllowMultiValue();
		
		boolean allowNullValue= parameterField.getAllowNullValue();
		
		//------------------------------------------------------------------------
		
		Values values= parameterField.getDefaultValues();
		
		if (values != null && values.size() > 0)
		{
			// Only the first default value is kept, as its computed text.
			String initialValues= values.getValue(0).computeText();
			mirPromptAnswer.setInitialValue(initialValues);
		}
		
		//------------------------------------------------------------------------
		
		mirPrompt.setMultipleSelection(allowMultiValue);
		
		// The prompt's native type is the text of the SDK parameter type.
		mirPrompt.setNativeType(type.toString());
		
		mirPromptAnswer.setOptional(allowNullValue);

		mirPrompt.setQuestion(parameterField.getDescription());
		
		importDatatype(parameterField, mirPromptAnswer);
		
		//------------------------------------------------------------------------

		registerReportField(formulaForm, mirPromptAnswer, report);
		
		MIRBridgeLib.getDestinationOfFeatureMap(mirPromptAnswer, true).setOperation(browseFormulaForm);
		
		return mirPromptAnswer;
	}

	/**
	 * Guesses a report attribute from the formula form alone, for references that no field
	 * definition explains. {#name} becomes a running total named name. GroupName
	 * ({Customer.Country}) becomes a group name field named Customer.Country. Text not starting
	 * with a brace becomes a special field named by the whole text, such as PageNumber. Any other
	 * braced form is logged as unsupported and gives null. The formula form itself becomes the
	 * expression.
	 */
	private MIRFeature importReportAttributeByFormulaForm(String formulaForm, MIRReport report)
	{
		MIRFeature mirFeature= lookupFieldByFormulaForm(formulaForm, report);
		if (mirFeature != null)
			return mirFeature;
		
  	MIRClassifier dataSet= null;
  	
		String nativeType = "";
		String featureName= "";
		
		if (formulaForm.startsWith("{#"))
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_RUNNING_TOTAL_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_RUNNING_TOTAL_FIELDS);
			nativeType = "runningTotalField";

			// Drops the leading {# and the trailing brace, so {#RTotal0} gives RTotal0.
			featureName= formulaForm.substring(2, formulaForm.length() - 1);
		}
		else
		if (formulaForm.startsWith("GroupName ("))
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_GROUP_NAME_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_GROUP_NAME_FIELDS);
			nativeType = "groupNameField";
			
			// GroupName ( is 11 characters long, so starting at index 12 also skips the opening
			// brace, and dropping the last two characters removes the closing brace and
			// parenthesis. For example, GroupName ({Customer.Country}) gives Customer.Country.
			featureName= formulaForm.substring(12, formulaForm.length() - 2);
		}
		else
		if (! formulaForm.startsWith("{"))
		{
			dataSet= getReportDataSet(report, NATIVE_TYPE_SPECIAL_FIELDS);
	  	dataSet.setNativeType(NATIVE_TYPE_SPECIAL_FIELDS);
			nativeType = "specialField";
			
			featureName= formulaForm;
		}
		else
			BLIB.DBG_DEBUG.log(new Object[] { "Unsupported formula type: " + formulaForm });
		
		if (dataSet == null)
			return null;
		
		mirFeature= new MIRReportAttribute();
		mirFeature.setName(featureName);
		formulaHashtable.put(mirFeature, formulaForm); 
    
		mirFeature.setNativeType(nativeType);
		((MIRStructuralFeature) mirFeature).setOptional(true);
		
		mirFeature.setPosition((short) dataSet.getFeatureCount());
		
		dataSet.addFeatureUniqueName(mirFeature);

		registerReportField(formulaForm, mirFeature, report);
		
		//------------------------------------------------------------------------
				
		MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(
				mirFeature, true);
		
		MIRClassifierMap mirClassifierMap= mirFeatureMap.getClassifierMap();
		
		mirFeatureMap.setOperation(formulaForm);
		
		mirFeatureMap.setPosition((short) mirClassifierMap.getFeatureMapCount());
		
		importDatatype(null, mirFeature);
		
		return mirFeature;
	}

	/**
	 * Finds the report data set with the given name among the report's classifiers. If none
	 * exists, it creates one attached to the report, with a classifier map whose destination and
	 * owner are both the new data set. Callers set the native type afterwards.
	 */
	@SuppressWarnings("unchecked")
	private MIRReportDataSet getReportDataSet(MIRReport report, String name)
	{
		Iterator<MIRClassifier> classifiers= report.getClassifierIterator();
		while (classifiers.hasNext())
		{
				MIRClassifier classifier= classifiers.next();
				// 122: report data set
				if (classifier.getElementType() == 122
						&& classifier.getName().equals(name))
						return (MIRReportDataSet) classifier;
		}
		
		MIRReportDataSet mirReportDataSet= new MIRReportDataSet();
		mirReportDataSet.setName(name);
		mirReportDataSet.addReport(report);
		
		//------------------------------------------------------------------------
		
		MIRClassifierMap mirClassifierMap= new MIRClassifierMap();
		mirClassifierMap.addDestinationClassifier(mirReportDataSet);
		mirClassifierMap.addClassifier(mirReportDataSet);
		
		return mirReportDataSet;
	}
	
  /**
   * Returns the answer feature of the report's prompt with the given name. When no prompt has that
   * name, it creates the prompt with an answer of the same name. An existing prompt is expected to
   * hold an answer named like itself.
   */
  public MIRPromptAnswer getReportPrompt(MIRReport report, String name)
  {
  	MIRPrompt mirPrompt= null;
  	MIRPromptAnswer mirPromptAnswer= null;
  	
  	Iterator<MIRClassifier> classifiers= report.getClassifierIterator();
  	while (classifiers.hasNext())
  	{
  		MIRClassifier mirClassifier= classifiers.next();
  		
  		// 148: prompt
  		if (mirClassifier.getElementType() == 148
					&& mirClassifier.getName().equals(name))
			{
  			mirPrompt= (MIRPrompt) mirClassifier;
				break;
			}
  	}
  	
  	if (mirPrompt == null)
  	{
  		mirPrompt= new MIRPrompt();
  		mirPrompt.setName(name);
  		
  		mirPromptAnswer= new MIRPromptAnswer();
  		mirPromptAnswer.setName(name);
  		mirPrompt.addFeature(mirPromptAnswer);
  		
  		report.addClassifier(mirPrompt);
		}
  	else
  		mirPromptAnswer= (MIRPromptAnswer) mirPrompt.getFeature(name);
  	
  	return mirPromptAnswer;
  }
	
	/**
	 * Gets or creates a named schema in the context of a given connection.
	 * 
	 * @param connection The given connection.
	 * @param schemaName The name of the schema.
	 * @return The relevant new or existing schema. 
	 */
	
	private MIRConnectionPackage getSchema(MIRStoreConnection connection, String schemaName)
	{
		// An empty schema name selects the connection's default package, which the XML, procedure
		// and multidimensional paths use.
		MIRConnectionPackage schema= connection.getConnectionPackage(schemaName);
	
		if (schema == null)
		{
			schema= new MIRConnectionPackage();
		
			schema.setName(schemaName);
			
			connection.addConnectionPackage(schema);
		}
		
		return schema;
	}
	
	/**
	 * Adds a filter to the report, with one condition of the same name, when the controller's
	 * formula text is non-empty. The text is stored as the condition's feature map operation and
	 * parsed with the Crystal parser in parseReportFields.
	 */
	private void importFilters(FilterController filterController, MIRReport report, String kind)
	{
		String formulaText= filterController.getFormulaText();
	
		if (formulaText != null && formulaText.length() > 0)
		{
			MIRFilter mirFilter= new MIRFilter();
			mirFilter.setName(kind);
			mirFilter.setNativeType(kind);
			
			MIRCondition mirCondition= new MIRCondition();
			mirCondition.setName(kind); 
			
			mirFilter.addFeature(mirCondition);
			report.addClassifier(mirFilter);
			MIRBridgeLib.getDestinationOfFeatureMap(mirCondition, true).setOperation(formulaText);
		}
	}
	
	/**
	 * Parses every expression gathered for a report once all its features exist, so references
	 * resolve through the lookup methods. SQL, procedure and XML query data sets in the report's
	 * package go to the SQL parser with their connection's dialect, or 0 when no connection is
	 * recorded; universe queries are skipped. Joins, filters, prompts with a browse field, and
	 * non-SQL report data sets go to the Crystal parser. SQL expression fields use the dialect
	 * that the connection manager gives for UNKNOWN, with ODBC as default, and no connection.
	 */
	private void parseReportFields(MIRReport report) throws MIRException
	{
	  MBI_BOCRST.RAS_I_PARSING_EXPRESSIONS.log(new Object[] { report.getName() });
	  
	  MIRClassifierMap mirClassifierMap;
	  
	  CrystalExpressionParser crystalExpressionParser= 
	  		new CrystalExpressionParser(log, this, report);
	  SQLExpressionParser sqlExpressionParser= 
	  		new SQLExpressionParser(log, this, report);
		
	  //------------------------------------------------------------------------

	  for (MIRNamespaceElement namespaceElement : report.getNamespace().getNamespaceElements())
			if (namespaceElement instanceof MIRDataSet)
			{
		  	MIRDataSet dataSet = (MIRDataSet) namespaceElement;

		  	if (dataSet.getNativeType().equals(NATIVE_TYPE_UNIVERSE_QUERY))
		  		continue;
		  	
		  	mirClassifierMap= MIRBridgeLib.getDestinationOfClassifierMap(dataSet, true);
		  	
		  	ConnectionDefinition connection= getQueryToConnectionReference(dataSet);
		  	
				int databaseType= 0;
				if (connection != null)
					databaseType= MIRExpressionAnalyzer.getExpressionDatabaseType(connection.getSystemType());
				
	  		sqlExpressionParser.setDatabaseType(databaseType);
	  		sqlExpressionParser.setConnection(connection);
	  		sqlExpressionParser.parse(mirClassifierMap);
			}
			else
				if (namespaceElement instanceof MIRJoin)
				{
					MIRJoin join= (MIRJoin) namespaceElement;
					
					for (MIRFeature feature : join.getFeatures())
						crystalExpressionParser.parse(MIRBridgeLib.getDestinationOfFeatureMap(feature, true));
				}
		
	  //------------------------------------------------------------------------
	  
		for (MIRClassifier classifier : report.getClassifiers())
		{
			if (classifier instanceof MIRReportDataSet)
			{
	  		MIRReportDataSet reportDataSet= (MIRReportDataSet) classifier;
	  		
				boolean isSQL92 = reportDataSet.getNativeType().equals(NATIVE_TYPE_SQL_EXPRESSION_FIELDS);
				
				String family = MIRConnectionManager.getInstance().getType(CONNECTION_UNKNOWN, "ODBC");
				int databaseType= MIRExpressionAnalyzer.getExpressionDatabaseType(family);
				sqlExpressionParser.setDatabaseType(databaseType);
				
	  		for (MIRFeature feature : reportDataSet.getFeatures())
		  	{
	  			MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
					if (isSQL92)
					{
						sqlExpressionParser.setConnection(null);
						sqlExpressionParser.parse(mirFeatureMap);
					}
					else
						crystalExpressionParser.parse(mirFeatureMap);
		  	}
			}
			else if (classifier instanceof MIRFilter)
			{
	  		MIRFilter filter= (MIRFilter) classifier;
	  		
	  		for (MIRFeature feature : filter.getFeatures())
		  	{
	  			MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
					crystalExpressionParser.parse(mirFeatureMap);
		  	}
			}
			else
				if (classifier instanceof MIRPrompt)
				{
					MIRPrompt prompt= (MIRPrompt) classifier;
					
					// The answer has the prompt's name, because getReportPrompt creates it that
					// way.
					MIRPromptAnswer mirAnswer= (MIRPromptAnswer) prompt.getFeature(prompt.getName());
		  		MIRFeatureMap mirFeatureMap= MIRBridgeLib.getDestinationOfFeatureMap(
		  				mirAnswer, true);
		  		
		  		String text= mirFeatureMap.getOperation();
		  		
		  		if (! text.isEmpty())
		  			crystalExpressionParser.parse(mirFeatureMap);
				}
		}
	}
	
	/**
	 * Runs one import session and post-processes the model. A non-empty file name selects file
	 * mode through an unmanaged RAS server and takes precedence over a document id. Otherwise a
	 * non-empty id selects repository mode; with neither, the model stays null. logout runs in the
	 * finally block whatever happens. Post-processing factorizes types, removes empty data
	 * packages, and stamps the metadata origin with format RPT and the file name or document id as
	 * source.
	 */
	private MIRStoreModel importModel(String server, String username, String password, 
			String authType, String objID, String fileName) throws MIRException, Exception
	{
		try
		{
			if (fileName != null && fileName.length() > 0)
			{
				// Guest only labels the file-mode login messages; no credentials are passed to the
				// RAS server.
				String loginUserName= "Guest";
				
				if (initUnmanagedRASServer(server))
				{
					MBI_BOCRST.STS_LOGIN_SUCCESS.log(new Object[] { loginUserName, server });
					importDocument(fileName);
				}
				else
					MBI_BOCRST.ERR_LOGIN_FAILED.log(new Object[] { loginUserName, server });
			}
			else
				if (objID != null && objID.length() > 0)
				{
				if (initBoeSession(server, username, password, authType))
				{
					MBI_BOCRST.STS_LOGIN_SUCCESS_VERSION.log(
							new Object[] { username, server, boEnterpriseVersion.toString() });
					
					BLIB.DBG_DEBUG.log(new Object[] { "Session ID: " + sessionCUID });
					
					checkServers();
					
					IInfoObject document= lookupReportByID(objID);
					if (document != null)
						importDocument(document);
				}
				else
					MBI_BOCRST.ERR_LOGIN_FAILED.log(new Object[] { username, server });
			}
		}
		finally
		{
			logout();
		}
		
		MBI_BOCRST.RAS_I_POST_PROCESSING.log(new Object[0]);
		
		//------------------------------------------------------------------------
		
		if (model != null)
		{
			MIRTypeLib.factorizeTypes(model);
			
			MIRBridgeLib.deleteEmptyDataPackages(model);
			
			MIRMetadataOrigin metadataOrigin= model.getMetadataOrigin(); 
			metadataOrigin.setFormatName("RPT");
			if (fileName != null && fileName.length() > 0)
				metadataOrigin.setSource(fileName);
			else
				metadataOrigin.setSource(objID);
			
			metadataOrigin.setProfileId(ProfileIds.SAP_BUSINESSOBJECTS__CRYSTALREPORT);
		}
		
		return model;
	}
	
	/**
	 * Prepares the SDK environment before any login. It points ras.config at the Java API path,
	 * reads the client SDK options, logs the CORBA request timeout they give, and sets
	 * ooc.iiop.port when a port is given.
	 */
	private void configureEnvironment(String javaAPIPath, String port)
	{
		// 1st we'll configure the RAS SDK environment...
		
		System.setProperty("ras.config", javaAPIPath);
		
		//------------------------------------------------------------------------

		// 2nd we'll configure the CORBA-related environment variables...

		File file= new File(javaAPIPath, "clientSDKOptions.xml");	  
		MBI_BOCRST.DBG_LOADING_CLIENT_SDK_OPTIONS.log(new Object[] { file.getAbsolutePath() });
		  
		ClientSDKOptions.readClientSDKOptions();
		
		Integer timeout= ClientSDKOptions.m_CORBARequestTimeout;
		
		MBI_BOCRST.DBG_TIMEOUT.log(new Object[] { timeout.toString() });
		
		if (port != null && port.length() > 0)
		{
			//the property ooc.iiop.port customizes the port on which the client 
			//application listens for TCP/IP messages from report engine servers
			
			System.setProperty("ooc.iiop.port", port);
		}
	}
	
  /**
   * Runs the bridge.
   * 
   * @param options The options.
   * 
   * @return The extracted model.
   */
	
	public MIRStoreModel run(BridgeOptions options) throws MIRException
	{
		// The bridge version is read first because initBoeSession uses it to decide whether
		// SapCrypto is initialized.
		bridgeVersion= options.getValue(MBI_BOCRST.BP_VERSION);
		
		String server= options.getValue(MBI_BOCRST.BP_REPOSITORY_NAME, false);
		String authType= options.getValue(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE, false);
		String username= options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_NAME, false);
		String password= options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD, false);
		String objID= options.getValue(MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID, false);
		String filePath= options.getValue(MBI_BOCRST.BP_FILE, false);
		bo_Universes= options.getValue(MBI_BOCRST.BP_UNIVERSE_DIRECTORY, false);
		bo_UniversesDirectory= new File(bo_Universes);
		
		// A bad universe directory is only logged. The import still runs, but no XMI model can
		// then be loaded, so no universe mappings are built.
		if (bo_Universes.isEmpty() || ! bo_UniversesDirectory.exists() || ! bo_UniversesDirectory.isDirectory())
			MBI_BOCRST.ERR_UNIVERSE_DIRECTORY_NOT_FOUND.log(new Object[] { bo_Universes });
		
		String javaAPIPath= options.getValue(MBI_BOCRST.BP_JAVA_API_PATH, true);
		
		String port= options.getValue(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false);
		
		// The connection manager is initialized from the miscellaneous option before any store
		// connection resolves its system type through it.
		MIRConnectionManager.init(options.getValue(MBI_BOCOM.BP_MISCELLANEOUS));
		
		configureEnvironment(javaAPIPath, port);
  	
  	//------------------------------------------------------------------------

	  try 
	  {
	  	// Any throwable from the import is logged with its message, or with its text when the
	  	// message is empty, and does not escape. A null model is then reported as a generic import
	  	// error.
	  	model= importModel(server, username, password, authType, objID, filePath);
		}
	  catch (Throwable e)
		{
	  	String strErrMsg= e.getMessage();
			if (strErrMsg == null || strErrMsg.length() == 0)
	    	strErrMsg= e.toString();
	  	  
			MBI_BOCRST.EXCEPTION.log(e, new Object[] { strErrMsg });
	  }
	  
	  if (model == null)
	  	throw new MIRException(MBCM.ERR_IMPORT_ERROR.getMessage(new Object[0]));
	  
	  return model;
  }
	
	/**
	 * Checks that the bridge can log in, and optionally that a document exists, without importing
	 * anything. With a file option, only the RAS session is initialized. With a document id
	 * option, the repository login and server check run; an empty id or 0 counts as success, and
	 * any other id must resolve to a report. Without either option the result is false. logout
	 * runs in the finally block.
	 */
	public boolean test(BridgeOptions options) throws MIRException
	{
		bridgeVersion= options.getValue(MBI_BOCRST.BP_VERSION);
		
		String server= options.getValue(MBI_BOCRST.BP_REPOSITORY_NAME, true);
		String authType= options.getValue(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE, false);
		String username= options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_NAME, false);
		String password= options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD, false);
		String objID= options.getValue(MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID, false);
		String javaAPIPath= options.getValue(MBI_BOCRST.BP_JAVA_API_PATH, true);
		String port= options.getValue(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false);
		
		MIRConnectionManager.init(options.getValue(MBI_BOCOM.BP_MISCELLANEOUS));
		
		configureEnvironment(javaAPIPath, port);
		
		//------------------------------------------------------------------------
		
		boolean result= false;
		
		try
		{
	    if (options.hasOption(MBI_BOCRST.BP_FILE))
  		{
  			String loginUserName= "Guest";
  			
	  		if (initUnmanagedRASServer(server))
	  		{
	  			MBI_BOCRST.STS_LOGIN_SUCCESS.log(new Object[] { loginUserName, server });
	  			result= true;
	  		}
	  		else
	  		{
	  			MBI_BOCRST.ERR_LOGIN_FAILED.log(new Object[] { loginUserName, server });
	  			result= false;
	  		}
  		}
	    else
	    	if (options.hasOption(MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID))
	    	{
		    	if (initBoeSession(server, username, password, authType))
		  		{
		  			MBI_BOCRST.STS_LOGIN_SUCCESS_VERSION.log(
		  					new Object[] { username, server, boEnterpriseVersion.toString() });
		  			
		  		BLIB.DBG_DEBUG.log(new Object[] { "Session ID: " + sessionCUID });
					
		  			checkServers();
		  		
		  		// Without a document id only the login is tested.
		  		if (objID.isEmpty() || objID.equals("0"))
		  			result= true;
		  		else
		  		{
		  			IInfoObject document= lookupReportByID(objID);
		  			result= document != null;
		  		}
		  		
	  		}
		  	else
		  	{
		  		MBI_BOCRST.ERR_LOGIN_FAILED.log(new Object[] { username, server });
		  		result= false;
		  	}
	    	}
		}
		finally
		{
			logout();
		}
		
		return result;
	}
}
