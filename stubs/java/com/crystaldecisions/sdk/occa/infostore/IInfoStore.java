package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.exception.SDKException;

import java.util.List;

// Stand-in for the SDK's InfoStore service: queries on the objects of the CMS.
public interface IInfoStore
{
	List<IInfoObject> query(String query) throws SDKException;
}
