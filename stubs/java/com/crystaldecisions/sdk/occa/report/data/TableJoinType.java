package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's kinds of table link.
public enum TableJoinType
{
	advance, equalJoin, greaterOrEqualJoin, greaterThanJoin, leftOuterJoin, lessOrEqualJoin, lessThanJoin,
	notEqualJoin, outerJoin, rightOuterJoin
}
