package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's formula field (SQL expressions included).
public interface IFormulaField extends IField
{
	FormulaSyntax getSyntax();

	String getText();
}
