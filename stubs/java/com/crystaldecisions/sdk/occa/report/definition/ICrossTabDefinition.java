package com.crystaldecisions.sdk.occa.report.definition;

// Stand-in for the SDK's crosstab definition; the bridge reads none of its members.
public interface ICrossTabDefinition
{
}
