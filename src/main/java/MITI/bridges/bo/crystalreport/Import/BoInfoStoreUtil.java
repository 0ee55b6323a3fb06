package MITI.bridges.bo.crystalreport.Import;

import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the repository's information store. The queries are fixed; the kind, id and CUID
 * asked for are compared in code, never spliced into a query.
 */
public class BoInfoStoreUtil
{
	private static final String QUERY_SERVERS= 
			"SELECT * FROM CI_SYSTEMOBJECTS WHERE SI_KIND='Server'";
	
	private static final String QUERY_CRYSTAL_REPORTS= 
			"SELECT * FROM CI_INFOOBJECTS WHERE SI_KIND='CrystalReport'";
	
	private static final String QUERY_UNIVERSES= 
			"SELECT * FROM CI_APPOBJECTS WHERE SI_KIND IN ('Universe','DSL.MetaDataFile')";
	
	private IInfoStore infoStore;
	
	private MIRLogger log;
	
	public BoInfoStoreUtil(IInfoStore infoStore, MIRLogger log)
	{
		this.infoStore= infoStore;
		this.log= log;
	}
	
	/**
	 * A failing query is logged and gives no object.
	 */
	private List<IInfoObject> query(String query)
	{
		try
		{
			return infoStore.query(query);
		}
		catch(SDKException e)
		{
			MBI_BOCRST.EXCEPTION.log(log, new Object[] { e.toString() });
			return new ArrayList<IInfoObject>();
		}
	}
	
	/**
	 * @return The servers of the kind, e.g. "rptappserver"; each is an IServer.
	 */
	public Iterable<IInfoObject> queryServers(String kind)
	{
		List<IInfoObject> servers= new ArrayList<IInfoObject>();
		for (IInfoObject infoObject : query(QUERY_SERVERS))
			if (((IServer) infoObject).getServerKind().equals(kind))
				servers.add(infoObject);
		
		return servers;
	}
	
	/**
	 * @return The Crystal report of that id, or null.
	 */
	public IInfoObject queryCrystalReport(int id)
	{
		for (IInfoObject infoObject : query(QUERY_CRYSTAL_REPORTS))
			if (infoObject.getID() == id)
				return infoObject;
		
		return null;
	}
	
	/**
	 * @return The universe of that CUID, or null.
	 */
	public IInfoObject queryUniverseByCUID(String cuid)
	{
		for (IInfoObject infoObject : query(QUERY_UNIVERSES))
			if (infoObject.getCUID().equals(cuid))
				return infoObject;
		
		return null;
	}
}
