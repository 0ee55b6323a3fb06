package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.properties.IProperties;

// Stand-in for the SDK's processing information of a CMS object.
public interface IProcessingInfo
{
	IProperties properties();
}
