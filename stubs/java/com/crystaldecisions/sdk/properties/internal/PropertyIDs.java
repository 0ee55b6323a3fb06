package com.crystaldecisions.sdk.properties.internal;

import java.util.List;

// Stand-in for the SDK's internal property ids: those of nested properties, 101 and up, and SI_LOGON<n> as 200 + n.
public class PropertyIDs
{
	private static final List<String> NAMES= List.of("SI_MAJOR", "SI_MINOR", "SI_LETTER", "SI_NUM_LOGONS",
			"SI_SUBREPORTNAME", "SI_USE_ORIGINALDS", "SI_CUSTOM_SERVER", "SI_CUSTOM_DB");

	public static String idToName(int id)
	{
		return id > 200 ? "SI_LOGON" + (id - 200) : id > 100 && id <= 100 + NAMES.size() ? NAMES.get(id - 101) : null;
	}

	// The id of a name, or 0 when it has none.
	public static int idOf(String name)
	{
		int index= NAMES.indexOf(name);
		return index >= 0 ? 101 + index : name.matches("SI_LOGON[1-9][0-9]*") ? 200 + Integer.parseInt(name.substring(8)) : 0;
	}
}
