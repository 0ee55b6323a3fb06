package com.crystaldecisions.sdk.occa.report.application;

import com.crystaldecisions.sdk.occa.report.data.IDatabase;

// Stand-in for the SDK's controller of a report's database.
public class DatabaseController
{
	private final IDatabase database;

	DatabaseController(IDatabase database)
	{
		this.database= database;
	}

	public IDatabase getDatabase()
	{
		return database;
	}
}
