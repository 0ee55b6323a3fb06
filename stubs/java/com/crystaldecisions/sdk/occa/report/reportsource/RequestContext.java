package com.crystaldecisions.sdk.occa.report.reportsource;

// Stand-in for the SDK's request context; the stand-in reads nothing from it.
public class RequestContext
{
}
