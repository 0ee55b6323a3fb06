package MITI.bridges.datatypelib;

import MITI.sdk.MIRDerivedType;

/**
 * Stand-in for the host's data type converter. For the data store "BO CRYSTAL REPORTS" a native
 * type is the decimal code of a Crystal field value type.
 */
public class MIRDataTypeConverter
{
	/**
	 * Code, readable Crystal type name, MIR data type.
	 */
	private static final String[][] CRYSTAL_TYPES= { { "5", "Number (Int32)", "INTEGER" },
			{ "7", "Number", "DOUBLE" }, { "8", "Currency", "CURRENCY" }, { "9", "Boolean", "BOOLEAN" },
			{ "10", "Date", "DATE" }, { "11", "Time", "TIME" }, { "12", "String", "STRING" },
			{ "14", "Memo", "LONGSTRING" }, { "15", "Blob", "BINARY" }, { "16", "DateTime", "TIMESTAMP" } };
	
	public MIRDataTypeConverter(MIRDataStoreVersion version, String dataStore)
	{
	}
	
	/**
	 * A new derived type keeping the readable Crystal type name as its native logical type; an
	 * unknown code gives an undefined type.
	 */
	public MIRDerivedType getImportType(String nativeType, int length, int scale, String format)
	{
		MIRDerivedType type= new MIRDerivedType();
		type.setName("undefined");
		type.setDataType("UNDEFINED");
		type.setNativeLogicalDataType("Unknown");
		for (String[] crystalType : CRYSTAL_TYPES)
			if (crystalType[0].equals(nativeType))
			{
				type.setName(crystalType[1]);
				type.setNativeLogicalDataType(crystalType[1]);
				type.setDataType(crystalType[2]);
			}
		type.setLength(length);
		return type;
	}
}
