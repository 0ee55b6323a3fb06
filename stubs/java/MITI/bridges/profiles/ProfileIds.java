package MITI.bridges.profiles;

// Stand-in for the host's profile ids of imported models.
public class ProfileIds
{
	public static final String SAP_BUSINESSOBJECTS__CRYSTALREPORT= "SAP_BUSINESSOBJECTS__CRYSTALREPORT";
}
