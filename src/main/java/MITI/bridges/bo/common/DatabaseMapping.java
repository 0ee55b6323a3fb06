package MITI.bridges.bo.common;

import MITI.messages.MIRBoCommon.MBI_BOCOM;

import java.util.HashSet;
import java.util.Set;

/**
 * Maps the server type of a BusinessObjects connection, as the "Server Type" attribute of a
 * managed relational connection writes it (e.g. "Oracle 11", "MS SQL Server 2008"), to the data
 * store type of the model.
 */
public class DatabaseMapping
{
	/**
	 * Server type prefixes, compared ignoring case, so a version may follow the name.
	 */
	private static final DatabaseMapping[] mappings= {
		new DatabaseMapping("Oracle", "ORACLE"),
		new DatabaseMapping("MS SQL Server", "MICROSOFT SQL SERVER"),
		new DatabaseMapping("Microsoft SQL Server", "MICROSOFT SQL SERVER"),
		new DatabaseMapping("IBM DB2", "DB2/UDB"),
		new DatabaseMapping("DB2", "DB2/UDB"),
		new DatabaseMapping("Teradata", "TERADATA"),
		new DatabaseMapping("Sybase", "SYBASE"),
		new DatabaseMapping("MySQL", "MYSQL"),
		new DatabaseMapping("Generic ODBC", "ODBC") };
	
	/**
	 * Shared by every instance, so each unknown server type is reported once.
	 */
	private static Set<String> unknownTypes= new HashSet<String>();
	
	private String serverTypePrefix;
	
	private String dataStoreType;
	
	private DatabaseMapping(String serverTypePrefix, String dataStoreType)
	{
		this.serverTypePrefix= serverTypePrefix.toLowerCase();
		this.dataStoreType= dataStoreType;
	}
	
	/**
	 * @return The mapping of the server type, or null when none matches.
	 */
	public static DatabaseMapping findDatabaseMapping(String serverType)
	{
		for (DatabaseMapping mapping : mappings)
			if (serverType.toLowerCase().startsWith(mapping.serverTypePrefix))
				return mapping;
		
		return null;
	}
	
	/**
	 * @return The data store type, e.g. "ORACLE", "MICROSOFT SQL SERVER" or "DB2/UDB".
	 */
	public String getDataStoreType()
	{
		return dataStoreType;
	}
	
	public static void complainUnknownDatabaseType(String serverType)
	{
		if (unknownTypes.add(serverType))
			MBI_BOCOM.WRN_UNKNOWN_DATABASE_TYPE.log(new Object[] { serverType });
	}
}
