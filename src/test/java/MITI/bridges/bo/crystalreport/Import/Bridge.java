package MITI.bridges.bo.crystalreport.Import;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Runs the bridge as the host does, and reads the model and the log back.
 */
class Bridge
{
	static final String RAS= "RepositoryName=RAS01", SALES= "File=stubs/sdk/reports/Sales.rpt";

	/**
	 * Options from Name=Value pairs, JavaApiPath on the stand-in SDK folder unless a pair sets it.
	 */
	static BridgeOptions options(String... pairs)
	{
		BridgeOptions options= new BridgeOptions();
		options.setValue("JavaApiPath", "stubs/sdk");
		for (String pair : pairs)
			options.setValue(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		return options;
	}

	/**
	 * The log is emptied first, so that log() gives what this run logged.
	 */
	static MIRStoreModel run(String... pairs) throws MIRException
	{
		log();
		return new MIRBoCrystalReportImport().run(options(pairs));
	}

	static boolean test(String... pairs) throws MIRException
	{
		log();
		return new MIRBoCrystalReportImport().test(options(pairs));
	}

	static MIRStoreModel cms(String documentId, String... more) throws MIRException
	{
		List<String> pairs= new ArrayList<String>(List.of("RepositoryName=CMS01", "UserName=Administrator",
				"Password=Admin#1", "DocumentId=" + documentId));
		Collections.addAll(pairs, more);
		return run(pairs.toArray(new String[0]));
	}

	static List<String> log()
	{
		return MIRLogger.getLogger().takeLines();
	}

	/**
	 * The texts of the lines logged with this message id.
	 */
	static List<String> logged(List<String> lines, String id)
	{
		List<String> texts= new ArrayList<String>();
		for (String line : lines)
			if (line.split(" ", 3)[1].equals(id + ":"))
				texts.add(line.split(": ", 2)[1]);
		return texts;
	}

	/**
	 * Follows links by role and name: at(model, "DesignPackage", "Report", "NamespaceElement", "Orders").
	 */
	@SuppressWarnings("unchecked")
	static <T extends MIR_Object> T at(MIR_Object object, String... path)
	{
		for (int i= 0; i < path.length; i+= 2)
		{
			MIR_Object next= null;
			for (MIR_Object linked : object.getLinks(path[i]))
				if (next == null && linked.get("Name").equals(path[i + 1]))
					next= linked;
			assertNotNull(next, path[i] + " " + path[i + 1] + " of " + object.get("Name"));
			object= next;
		}
		return (T) object;
	}

	/**
	 * The main report, named as the model.
	 */
	static MIRReport report(MIRStoreModel model)
	{
		return at(model, "DesignPackage", "Report", "NamespaceElement", model.getName());
	}

	/**
	 * Every object of that class linked, directly or not, to the object.
	 */
	static <T> List<T> all(MIR_Object object, Class<T> type)
	{
		Set<MIR_Object> seen= Collections.newSetFromMap(new IdentityHashMap<MIR_Object, Boolean>());
		Deque<MIR_Object> next= new ArrayDeque<MIR_Object>(List.of(object));
		List<T> found= new ArrayList<T>();
		while (! next.isEmpty())
			if (seen.add(object= next.pop()))
			{
				if (type.isInstance(object))
					found.add(type.cast(object));
				for (String role : object.getRoles())
					next.addAll(object.getLinks(role));
			}
		return found;
	}

	/**
	 * The names, sorted, separated by ",".
	 */
	static String names(Collection<? extends MIR_Object> objects)
	{
		Set<String> names= new TreeSet<String>();
		for (MIR_Object object : objects)
			names.add(object.get("Name"));
		return String.join(",", names);
	}

	static String names(Iterator<? extends MIR_Object> objects)
	{
		List<MIR_Object> list= new ArrayList<MIR_Object>();
		objects.forEachRemaining(list::add);
		return names(list);
	}

	static MIRFeatureMap map(MIRFeature feature)
	{
		return MIRBridgeLib.getDestinationOfFeatureMap(feature, false);
	}

	/**
	 * The value of a user-defined property of the element.
	 */
	static String udp(MIR_Object element, String property)
	{
		for (MIR_Object value : element.getLinks("PropertyValue"))
			if (value.getLinks("ValueType").get(0).get("Name").equals(property))
				return value.get("Value");
		return null;
	}

	/**
	 * The report items linked to the object by the role, in order, as "name:class:native type:position".
	 */
	static String items(MIR_Object object, String role)
	{
		List<String> items= new ArrayList<String>();
		for (MIR_Object item : object.getLinks(role))
			items.add(item.get("Name") + ":" + item.getClass().getSimpleName().substring(3) + ":"
					+ item.get("NativeType") + ":" + item.get("Position"));
		return String.join(" ", items);
	}
}
