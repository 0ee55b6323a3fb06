package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's formula languages.
public enum FormulaSyntax
{
	crystal, basic, SQL
}
