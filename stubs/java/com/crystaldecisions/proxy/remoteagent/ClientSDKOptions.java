package com.crystaldecisions.proxy.remoteagent;

import com.crystaldecisions.sdk.occa.report.lib.XmlFile;

import java.io.File;

import org.w3c.dom.Element;

// Stand-in for the SDK's client options, read from clientSDKOptions.xml in the "ras.config" folder:
// <clientSDKOptions><CORBARequestTimeout>milliseconds</CORBARequestTimeout></clientSDKOptions>
public class ClientSDKOptions
{
	// The documented default: ten minutes.
	private static final int DEFAULT_TIMEOUT= 600000;

	// CORBA request timeout in milliseconds.
	public static Integer m_CORBARequestTimeout= DEFAULT_TIMEOUT;

	// A missing or unreadable file leaves the default.
	public static void readClientSDKOptions()
	{
		m_CORBARequestTimeout= DEFAULT_TIMEOUT;
		File file= XmlFile.config("clientSDKOptions.xml");
		try
		{
			if (file.isFile())
				for (Element timeout : XmlFile.children(XmlFile.load(file), "CORBARequestTimeout"))
					m_CORBARequestTimeout= Integer.valueOf(XmlFile.text(timeout));
		}
		catch (Exception e)
		{
			m_CORBARequestTimeout= DEFAULT_TIMEOUT;
		}
	}
}
