package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's report field of any kind.
public interface IField
{
	String getName();

	String getDescription();

	String getFormulaForm();

	FieldKind getKind();

	FieldValueType getType();

	int getLength();

	String getUniqueID();
}
