package MITI.sdk;

// Stand-in for the host's list of base types: logical names and their data type names.
public class MIRBaseTypeList
{
	private static final String[][] TYPES= { { "integer", "INTEGER" }, { "double", "DOUBLE" },
			{ "currency", "CURRENCY" }, { "boolean", "BOOLEAN" }, { "date", "DATE" }, { "time", "TIME" },
			{ "timestamp", "TIMESTAMP" }, { "string", "STRING" }, { "long string", "LONGSTRING" },
			{ "binary", "BINARY" }, { "undefined", "UNDEFINED" } };
	
	public static String getLogicalName(String dataTypeName)
	{
		for (String[] type : TYPES)
			if (type[1].equals(dataTypeName))
				return type[0];
		return "undefined";
	}
	
	public static String getDataTypeName(String logicalName)
	{
		for (String[] type : TYPES)
			if (type[0].equals(logicalName))
				return type[1];
		return "UNDEFINED";
	}
}
