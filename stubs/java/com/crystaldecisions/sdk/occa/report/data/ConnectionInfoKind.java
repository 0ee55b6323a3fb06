package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's kinds of database connection.
public enum ConnectionInfoKind
{
	unknown, SQL, query, metaData, DBFile, CRQE, OLAP, Universe, DSL, BICS, pQuery
}
