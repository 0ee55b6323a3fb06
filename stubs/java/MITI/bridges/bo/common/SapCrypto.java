package MITI.bridges.bo.common;

// Stand-in for the SAP crypto set-up that the real SDK needs before a logon; the stand-in SDK needs none.
public class SapCrypto
{
	public static void init()
	{
	}
}
