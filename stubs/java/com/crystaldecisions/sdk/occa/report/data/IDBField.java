package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's database field (a column of a table).
public interface IDBField extends IField
{
}
