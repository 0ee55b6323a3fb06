package MITI.expression.analyzer;

// Stand-in for the host's expression analyzer: the SQL dialect code of a system type.
public class MIRExpressionAnalyzer
{
	public static final int ODBC= 0;
	public static final int SQL_SERVER= 1;
	public static final int ORACLE= 2;
	public static final int DB2= 3;
	public static final int TERADATA= 4;
	public static final int SYBASE= 5;
	public static final int MYSQL= 6;
	
	/**
	 * ODBC and any system type not listed give ODBC.
	 */
	public static int getExpressionDatabaseType(String systemType)
	{
		String[] types= { "ODBC", "MICROSOFT SQL SERVER", "ORACLE", "DB2/UDB", "TERADATA", "SYBASE", "MYSQL" };
		for (int i= 0; systemType != null && i < types.length; i++)
			if (systemType.toUpperCase().startsWith(types[i]))
				return i;
		return ODBC;
	}
}
