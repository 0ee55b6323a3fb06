package MITI.bridges.bo.crystalreport.Import;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.util.log.MIRLogger;

/**
 * Finds the field references of a formula in Crystal or Basic syntax, each one in braces (for
 * example "{Orders.Amount}", "{@Formula}", "{?Parameter}" or "{#RunningTotal}"), and makes the
 * features they name sources of the formula's feature map.
 */
public class CrystalExpressionParser
{
	private MIRLogger log;
	
	private MIRBoCrystalReportImport bridge;
	
	private MIRReport report;
	
	public CrystalExpressionParser(MIRLogger log, MIRBoCrystalReportImport bridge, MIRReport report)
	{
		this.log= log;
		this.bridge= bridge;
		this.report= report;
	}
	
	/**
	 * String literals ('...' or "...") and comments (// to the end of the line) are skipped. A
	 * doubled quote inside a literal just starts a next literal right away, which is skipped too.
	 */
	public void parse(MIRFeatureMap mirFeatureMap)
	{
		String text= mirFeatureMap.getOperation();
		
		BLIB.DBG_DEBUG.log(log, new Object[] { "Parsing expression: " + text });
		
		for (int i= 0; i < text.length(); i++)
		{
			char c= text.charAt(i);
			
			if (c == '\'' || c == '"')
				i= skipTo(text, i + 1, c);
			else
				if (c == '/' && text.startsWith("//", i))
					i= skipTo(text, i, '\n');
				else
					if (c == '{')
					{
						int end= text.indexOf('}', i);
						if (end < 0)
							break;
						
						addSource(mirFeatureMap, text.substring(i, end + 1));
						i= end;
					}
		}
	}
	
	/**
	 * @return The index of the character c from the index from on, or of the end of the line or
	 *         of the text when that comes first: a literal left open ends with its line.
	 */
	private static int skipTo(String text, int from, char c)
	{
		int i= from;
		while (i < text.length() && text.charAt(i) != c && text.charAt(i) != '\n')
			i++;
		
		return i;
	}
	
	/**
	 * Resolution order: report fields, then database columns; a parameter not yet known becomes
	 * its prompt. A reference that resolves to nothing is reported.
	 */
	private void addSource(MIRFeatureMap mirFeatureMap, String formulaForm)
	{
		MIRFeature mirFeature= bridge.lookupFieldByFormulaForm(formulaForm, report);
		if (mirFeature == null)
			mirFeature= bridge.lookupColumnByFormulaForm(formulaForm, report);
		
		// For example, "{?Country}" gives the answer of the prompt "Country".
		if (mirFeature == null && formulaForm.startsWith("{?"))
			mirFeature= bridge.getReportPrompt(report, formulaForm.substring(2, formulaForm.length() - 1));
		
		if (mirFeature != null)
			MIRBridgeLib.addSourceFeature(mirFeatureMap, mirFeature);
		else
			bridge.complainObjectNotFound(formulaForm);
	}
}
