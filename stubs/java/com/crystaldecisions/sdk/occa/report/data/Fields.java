package com.crystaldecisions.sdk.occa.report.data;

import java.util.ArrayList;

// Stand-in for the SDK's list of fields.
public class Fields extends ArrayList<IField>
{
	private static final long serialVersionUID= 1L;

	public IField getField(int index)
	{
		return get(index);
	}
}
