package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's kinds of parameter field.
public enum ParameterFieldType
{
	reportParameter, queryParameter, storedProcedureParameter
}
