package MITI.bridges.javabridge;

import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMIXExport;

/**
 * Stand-in for the host program's start: BridgeHost test|run Name=Value... builds the options,
 * creates the bridge by its class name and calls test (prints true or false) or run (writes the
 * model to standard output in the model file format). Exits 1 when the call threw or the test
 * was false.
 */
public class BridgeHost
{
	static final String BRIDGE= "MITI.bridges.bo.crystalreport.Import.MIRBoCrystalReportImport";
	
	public static void main(String[] args) throws Exception
	{
		if (args.length == 0 || ! (args[0].equals("test") || args[0].equals("run")))
		{
			System.err.println("Usage: BridgeHost test|run Name=Value...");
			System.exit(1);
		}
		BridgeOptions options= new BridgeOptions();
		for (int i= 1; i < args.length; i++)
		{
			int index= args[i].indexOf('=');
			if (index == -1)
				options.setValue(args[i], "");
			else
				options.setValue(args[i].substring(0, index), args[i].substring(index + 1));
		}
		Object bridge= Class.forName(BRIDGE).getDeclaredConstructor().newInstance();
		boolean ok;
		try
		{
			if (args[0].equals("test"))
			{
				ok= ((ModelTest) bridge).test(options);
				System.out.println(ok);
			}
			else
			{
				MIRModel model= ((ModelImport) bridge).run(options);
				MIRMIXExport.write(model, System.out);
				ok= true;
			}
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
			ok= false;
		}
		System.exit(ok ? 0 : 1);
	}
}
