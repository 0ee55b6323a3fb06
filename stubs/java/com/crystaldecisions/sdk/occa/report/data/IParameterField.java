package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's parameter field.
public interface IParameterField extends IField
{
	ParameterFieldType getParameterType();

	IField getBrowseField();

	boolean getAllowMultiValue();

	boolean getAllowNullValue();

	Values getDefaultValues();
}
