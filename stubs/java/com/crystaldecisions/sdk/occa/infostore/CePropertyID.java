package com.crystaldecisions.sdk.occa.infostore;

import java.util.List;

// Stand-in for the SDK's ids of the CMS object properties that the stand-in CMS gives (1 and up).
public class CePropertyID
{
	private static final List<String> NAMES= List.of("SI_ID", "SI_CUID", "SI_NAME", "SI_KIND", "SI_DESCRIPTION",
			"SI_KEYWORD", "SI_AUTHOR", "SI_CRVERSION", "SI_REPORT_ENGINE_TYPE", "SI_LOGON_INFO");

	public static String idToName(int id)
	{
		return id >= 1 && id <= NAMES.size() ? NAMES.get(id - 1) : null;
	}

	// The id of a name, or 0 when it has none.
	public static int idOf(String name)
	{
		return NAMES.indexOf(name) + 1;
	}
}
