package com.crystaldecisions.xml.serialization;

// Stand-in for the SDK's XML save options.
public class SaveOption
{
	boolean skipWritingIdenticalObject;

	// When set, the writer skips an element it has already written with the same text.
	public void setSkipWritingIdenticalObject(boolean skip)
	{
		skipWritingIdenticalObject= skip;
	}
}
