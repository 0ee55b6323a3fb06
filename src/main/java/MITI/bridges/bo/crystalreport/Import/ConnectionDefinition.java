package MITI.bridges.bo.crystalreport.Import;

import MITI.bridges.bo.common.DatabaseMapping;
import MITI.bridges.bridgelib.MIRConnectionManager;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;

import com.crystaldecisions.sdk.occa.report.data.ConnectionInfoKind;
import com.crystaldecisions.sdk.occa.report.data.IConnectionInfo;
import com.crystaldecisions.sdk.occa.report.lib.IStrings;
import com.crystaldecisions.sdk.occa.report.lib.PropertyBag;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Objects derived from this class describe *one* database connection used by
 * *one* report.
 */
public class ConnectionDefinition {
   public final static String DB_TYPE_UNIVERSE = "Universes";
   public final static String DB_TYPE_OLAP = "Olap";
   public final static String DB_TYPE_XML_V115 = "XML";
   public final static String DB_TYPE_XML_V120 = "XML and Web Services";
   public final static String DB_TYPE_ODBC = "ODBC (RDO)";

   /**
    * The BO connection info from which this object is made from.
    */

   private IConnectionInfo connectionInfo;

   /**
    * The kind of connection described.
    */

   private ConnectionInfoKind kind;

   /**
    * The list of properties retreived from the connection info.
    */

   private Map<String, String> properties = new LinkedHashMap<String, String>();

   /**
    * See mapping below (these may not be very correct for all case sbut it
    * serves as a standard way to compare connections).
    */

   private String connectionName = "", databaseName = "", databaseType = "",
      serverType = "", serverName = "", driver = "", provider = "", dsn = "";
   private String displayName = "", connectionUID = "", universeUID = "";
   /**
    * Starts at 1 and the constructor lowers it to 0 only in some branches. A CRQE Universe, a DSL
    * kind or any kind not listed keeps 1.
    */
   private byte storeType = 1;
   /**
    * Stays null when the driver matches none of the DLL names below, for crdb_businessview.dll, or
    * when no DatabaseMapping is found for the server type.
    */
   private String systemType;

   /**
    * Shared by every instance, so each DSN is reported once for the life of the class, not once
    * per report.
    */
   private static Set<String> unknownDSNs = new HashSet<String>();

   /**
    * Class constructor.
    * 
    * @param connection
    *           The BO connection info from which this object is made from.
    */

   public ConnectionDefinition(IConnectionInfo connection) {
      connectionInfo = connection;
      kind = connection.getKind();
      PropertyBag attrs = connection.getAttributes();
      // Put before the bag is read so it leads the LinkedHashMap order. A root attribute named
      // "Kind" replaces this value but keeps the first position.
      properties.put("Kind", kind.toString());
      readProperties(attrs, "");

      // Note that sometime the name of the connection is the same as the name
      // of
      // the server or the database. This is possible since you can save
      // connections
      // under any name

      // ------------------------------------------
      // PROPERTIES READ FROM EVERY CONNECTION
      // ------------------------------------------

      databaseName = getProperty(attrs, "QE_DatabaseName");
      databaseType = getProperty(attrs, "QE_DatabaseType");
      connectionName = getProperty(attrs, "QE_ServerDescription");
      serverType = getProperty(attrs, "Server Type");
      serverName = getProperty(attrs, "Server Name");
      // Lowercased so the DLL comparisons below match whatever case the attribute uses.
      // getProperty never returns null, so this cannot fail on a missing attribute.
      driver = getProperty(attrs, "Database DLL").toLowerCase();

      // Some connections have a "logon properties" bag

      provider = "";
      // When present, the value is cast directly, so anything other than a PropertyBag under this
      // key throws ClassCastException.
      PropertyBag logonProps = (PropertyBag) attrs.get("QE_LogonProperties");
      if (logonProps != null) {
         provider = getProperty(logonProps, "Provider").toLowerCase();
      }

      // Figure what connection we are actually dealing with

      if (kind == ConnectionInfoKind.unknown) {
         storeType = 0;
      } else if (kind == ConnectionInfoKind.SQL) {
         displayName = serverName;
         storeType = 0;
         // Only the SQL kind records a connection CUID. Every other kind leaves it empty.
         connectionUID = getProperty(attrs, "Info Object Cuid");
      } else if (kind == ConnectionInfoKind.query) {
         storeType = 0;
      } else if (kind == ConnectionInfoKind.metaData) {
         storeType = 0;
      } else if (kind == ConnectionInfoKind.DBFile) {
         // Note that ignoring this type means we could be loossing the file
         // property.
         storeType = 0;
      } else if (kind == ConnectionInfoKind.CRQE) {
         // CRQE labels by the server description, while SQL labels by the server name. All other
         // kinds leave displayName empty.
         displayName = connectionName;

         // Exact, case-sensitive comparisons against the DB_TYPE constants.
         if (databaseType.equals(DB_TYPE_OLAP)) {
            // This is an OLAP connection
            // NOTE THAT THERE MAY NOT BE ANY PROPERTIES PROVIDING ITS NAME!
            storeType = 1;
         } else if (databaseType.equals(DB_TYPE_XML_V115)
               || databaseType.equals(DB_TYPE_XML_V120)) {
            storeType = 0;
         } else if (databaseType.equals(DB_TYPE_UNIVERSE)) {
            // A CRQE Universe reads the CUID from "InfoID", while the DSL branch below reads "Info
            // Object Cuid".
            if (logonProps != null) {
               universeUID = getProperty(logonProps, "InfoID");
            }
         } else {
            storeType = 0;
         }
      } else if (kind == ConnectionInfoKind.OLAP) {
         storeType = 1;
      } else if (kind == ConnectionInfoKind.Universe) {
         storeType = 1;
      } else if (kind == ConnectionInfoKind.DSL) {
         if (serverType.equals("DSL")) {
            // This is for Universe queries (note: the "provider" attribute
            // is empty).

            if (logonProps != null) {
               universeUID = getProperty(logonProps, "Info Object Cuid");
            }
         }
      } else if (kind == ConnectionInfoKind.BICS) {
         storeType = 1;
      } else if (kind == ConnectionInfoKind.pQuery) {
         storeType = 1;
      }

      // Fill the data-store type (these are the readable form, not
      // the true values)

      if (driver.equals("crdb_oracle.dll")) {
         systemType = "ORACLE";
      } else if (driver.equals("crdb_db2.dll")) {
         systemType = "DB2/UDB";
      } else if (driver.equals("crdb_ado.dll")
            || driver.equals("crdb_adoplus.dll")
            || driver.equals("crdb_dao.dll")) {
         // ADO or DAO drivers to the derived from the provider attribute
         // (when there is one)

         if (provider.startsWith("ibm")) {
            // This is DB2/UDB
            systemType = "DB2/UDB";
         } else if (provider.startsWith("msdaora")
               || provider.startsWith("oraoledb.oracle")) {
            // This is ORACLE
            systemType = "ORACLE";
         } else if (provider.startsWith("sqloledb")) {
            // Any unrecognised provider, including an empty one, gets the same SQL Server type as
            // sqloledb.
            systemType = "MICROSOFT SQL SERVER";
         } else {
            systemType = "MICROSOFT SQL SERVER";
         }
      } else if (driver.equals("crdb_xml.dll")) {
         systemType = "XML ODBC";
      } else if (driver.equals("crdb_odbc.dll")) {
         // Retreive the DSN

         systemType = "ODBC";
         // Only the ODBC driver fills dsn. For every other driver it stays "".
         dsn = (logonProps != null) ? getProperty(logonProps, "DSN") : "";
         if (dsn != null && !dsn.isEmpty()) {
            // "ODBC" is passed as the fallback, so a result still equal to "ODBC" is treated as a
            // DSN the connection manager does not know.
            systemType = MIRConnectionManager.getInstance().getType(dsn,
                  systemType);
            if (systemType.equals("ODBC")) {
               complainUnknownDSN(connectionName, dsn);
            }
         }
      } else if (driver.equals("crdb_businessview.dll")) {
      } else if (driver.equals("crdb_managedrelational.dll")) {
         // Note that doing a mapping only here is really wrong. The problem
         // is that we have no systematic ways to actually discover the real
         // type of a data base from here. Two database could be called
         // "MICROSOFT SQL SERVER" and we could not say if they are running
         // under Windows or Unix. Or the ORACLE connection could target
         // a version 9i while another could target a Rdb (or RAC) database.

         DatabaseMapping mapping = DatabaseMapping
            .findDatabaseMapping(serverType);
         // Without a mapping, systemType stays null and the unknown server type is reported
         // instead.
         if (mapping != null) {
            systemType = mapping.getDataStoreType();
         } else {
            DatabaseMapping.complainUnknownDatabaseType(serverType);
         }
      }
   }

   /**
    * Complain if a connection uses an unregistered DSN.
    * 
    * @param connectionName
    *           The name of the connection.
    * @param dsn
    *           The DSN used.
    */

   public static void complainUnknownDSN(String connectionName, String dsn) {
      // Only the first connection using a given DSN is named in the log. Later connections with
      // the same DSN are not logged.
      if (!unknownDSNs.contains(dsn)) {
         unknownDSNs.add(dsn);
         MBI_BOCRST.ODBC_CONNECTION.log(new Object[] { connectionName, dsn });
      }
   }

   /**
    * This is the main routine for comparing two sets of connections used by two
    * different reports.
    * 
    * @param other
    *           The other connection.
    * @return True if both connections are equivalent.
    */

   public boolean isMatch(ConnectionDefinition other) {
      // Compares the underlying BO connection infos only. The fields extracted by the constructor
      // play no part in the match.
      return connectionInfo.isMatch(other.getConnectionInfo(), true);
   }

   /**
    * Read the list of properties from the property bag passed as parameter.
    * 
    * @param bag
    *           The property bag to parse.
    * @param prefix
    *           The prefix to use for the root connection attribute names.
    */

   private void readProperties(PropertyBag bag, String prefix) {
      IStrings names = bag.getPropertyIDs();
      for (int i = 0; i < names.size(); i++) {
         String name = names.getString(i);
         // Null or empty property IDs are skipped, so they never become map keys.
         if ((name != null) && (name.length() > 0)) {
            Object value = bag.get(name);
            // Nested bags are flattened into dot-joined keys. For example, Provider inside
            // QE_LogonProperties is stored as "QE_LogonProperties.Provider".
            if (value instanceof PropertyBag) {
               PropertyBag bagValue = (PropertyBag) value;
               String propPrefix = (prefix.isEmpty()) ? name : prefix + "."
                  + name;
               readProperties(bagValue, propPrefix);
            } else {
               String strValue = bag.getStringValue(name);
               String propName = (prefix.isEmpty()) ? name : prefix + "." + name;
               // A repeated flattened name overwrites the earlier value but keeps its original
               // insertion position.
               properties.put(propName, strValue);
            }
         }
      }
   }

   /**
    * Utility function to get a property value.
    * 
    * @param attributes
    *           The collection of attributes of the connection.
    * @param name
    *           The name of the attribute.
    * @return The value of the attribute.
    */

   private String getProperty(PropertyBag attributes, String name) {
      // Null is mapped to "" so callers can use equals, startsWith and toLowerCase without null
      // checks.
      String ret = attributes.getStringValue(name);
      if (ret == null)
          ret = "";
      return ret;
   }

   /**
    * Retreive the name of the connection. On Windows platforms, this is the
    * name of the connection that is displayed by the RAS administrator program
    * (or when the connection is retreived through COM).
    * 
    * @return The description of this connection.
    */

   public String getConnectionName() {
      // The server description may not always be available (the attribute is
      // missing, e.g. OLAP to Microsoft Excel). In such case, over levels
      // of descriptions are used (e.g. for XML or CSV files).

      return connectionName;
   }

   /**
    * Retreive the name of the database target by this connection. If a server
    * name was set (e.g. in case of a stored procedure), this is the name of the
    * server.
    * 
    * @return The name of the database target by this connection.
    */

   public String getDatabaseName() {
      return databaseName;
   }

   /**
    * Retreive the type of the database, on the server. Note that it is really
    * not the type of the database but the target instance (e.g. a
    * "proprietary database" could be compatible with Oracle, but provide all
    * the data structure to be accessed as an ORACLE type).
    * 
    * @return The type of the database target by this connection.
    */

   public String getDatabaseType() {
      return databaseType;
   }

   /**
    * Retreive the type of the server (when more specific information than the
    * one returned by the getDatabaseType() function is needed). Note that it is
    * really not the type of the database be instead the type of the logon
    * procedure if a new language is used in stored procedures.
    * 
    * @return The type of the server target by this connection. For
    *         "advanced metadata logons" this is a constant value "Advanced
    *         Query".
    */

   public String getServerType() {
      return serverType;
   }

   /**
    * Retreive the name of the server containing the database (which is
    * different from the database name). This is set when the SQL query uses
    * store procedures.
    * 
    * @return The name of the server containing the database or the advanced
    *         query information.
    */

   public String getServerName() {
      return serverName;
   }

   /**
    * Retreive the driver used by this connection.
    * 
    * @return The driver used by this connection.
    */

   public String getDriver() {
      return driver;
   }

   /**
    * Retreive the BO provider used to get the data from the server.
    * 
    * @return The provider used by this connection (if defined).
    */

   public String getProvider() {
      return provider;
   }

   /**
    * Retreive the unique ID of the Universe used by this connection.
    * 
    * @return The CUID of the Universe and empty string if none was found.
    */

   public String getUniverseUID() {
      return universeUID;
   }

   /**
    * Retreive the unique ID of the Connection used by this connection.
    * 
    * @return The CUID of the Connection and empty string if none was found.
    */

   public String getConnectionUID() {
      return connectionUID;
   }

   /**
    * Retreive the type of system used by this connection.
    * 
    * @return The type of system (ORACLE, DB2/UDB, ODBC, ...) used by this
    *         connection.
    */

   public String getSystemType() {
      return systemType;
   }

   /**
    * Retreive the store type of this connection.
    * 
    * @return The store type of this connection.
    */

   public byte getStoreType() {
      return storeType;
   }

   /**
    * Retreive the type of connection described.
    * 
    * @return The type of connection.
    */

   public ConnectionInfoKind getKind() {
      return kind;
   }

   /**
    * Retreive the ODBC/DSN name of the connection.
    * 
    * @return The DSN used when the connection uses ODBC, and empty string
    *         otherwise.
    */

   public String getDSN() {
      return dsn;
   }

   /**
    * Retreive all the attributes of the connection.
    * 
    * @return The Map of all attributes of this connection.
    */

   public Map<String, String> getProperties() {
      // Returns the live map, so changes made by a caller show up in this object.
      return properties;
   }

   /**
    * Retreive the BO connection info from which this object is made from.
    * 
    * @return The BO connection info from which this object is made from.
    */

   public IConnectionInfo getConnectionInfo() {
      return connectionInfo;
   }

   /**
    * Get the display name of the connection (this is the name that can be
    * different than the connection name and allow for getting better source
    * table connection labels).
    * 
    * @return The display name of the connection (empty if it was not set by the
    *         parser)
    */

   public String getDisplayName() {
      return displayName;
   }
}
