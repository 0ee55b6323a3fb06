package MITI.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host's MIR model base. Every object keeps its attribute values (as strings)
 * and its links; a link is always two-way, so what one side adds the other side's getter returns.
 */
public abstract class MIR_Object
{
	/**
	 * Each link role with its inverse; a role in SINGLE holds at most one object.
	 */
	static final Map<String, String> INVERSE= new HashMap<String, String>();
	static final List<String> SINGLE= new ArrayList<String>();
	
	static
	{
		pair("Feature", "Classifier", false, true);
		pair("ReportClassifier", "ClassifierReport", false, true);
		pair("NamespaceElement", "Namespace", false, true);
		pair("ImportedNamespaceElement", "ImportedByPackage", false, false);
		pair("DesignPackage", "StoreModel", false, true);
		pair("ModelStoreConnection", "ConnectionStoreModel", false, true);
		pair("ConnectionPackage", "StoreConnection", false, true);
		pair("ReportItem", "ItemReport", false, true);
		pair("ChildReportItem", "ParentReportItem", false, true);
		pair("ReferencedReportItem", "ReferencingReportItem", false, false);
		pair("JoinRole", "Join", false, true);
		pair("ClassifierJoinRole", "RoleClassifier", false, true);
		pair("DestinationClassifier", "DestinationOfClassifierMap", false, true);
		pair("SourceClassifier", "SourceOfClassifierMap", false, false);
		pair("OwnedClassifierMap", "OwnerClassifier", false, true);
		pair("FeatureMap", "ClassifierMap", false, true);
		pair("DestinationFeature", "DestinationOfFeatureMap", false, true);
		pair("SourceFeature", "SourceOfFeatureMap", false, false);
		pair("TypedFeature", "Type", false, true);
		pair("ModelType", "TypeModel", false, true);
		pair("DerivedType", "DerivedFromConcreteType", false, true);
		pair("MetadataOrigin", "OriginModel", true, true);
		pair("FieldFeature", "ReportField", true, false);
		pair("ResultDataSet", "ResultOfStoredProcedure", true, true);
		pair("ParametersDataSet", "ParametersOfStoredProcedure", true, true);
		pair("PropertyType", "PropertyTypeModel", false, true);
		pair("PropertyValue", "PropertyElement", false, true);
		pair("TypeValue", "ValueType", false, true);
	}
	
	private static void pair(String role, String inverse, boolean single, boolean inverseSingle)
	{
		INVERSE.put(role, inverse);
		INVERSE.put(inverse, role);
		if (single)
			SINGLE.add(role);
		if (inverseSingle)
			SINGLE.add(inverse);
	}
	
	final Map<String, String> values= new LinkedHashMap<String, String>();
	
	final Map<String, List<MIRObject>> links= new LinkedHashMap<String, List<MIRObject>>();
	
	/**
	 * The codes that the bridge tests for; every other class gets its own code on first use.
	 */
	static final Map<String, Short> TYPES= new HashMap<String, Short>(Map.of("MIRClass", (short) 13,
			"MIRStoredProcedure", (short) 67, "MIRDimension", (short) 87, "MIRDimensionAttribute", (short) 88,
			"MIRMeasure", (short) 97, "MIRAliasClassifier", (short) 101, "MIRDataSet", (short) 106,
			"MIRReportDataSet", (short) 122, "MIRPrompt", (short) 148));
	
	public short getElementType()
	{
		synchronized (TYPES)
		{
			return TYPES.computeIfAbsent(getClass().getSimpleName(), k -> (short) (1000 + TYPES.size()));
		}
	}
	
	// Attribute values; an unset one reads "".
	
	public String get(String name)
	{
		String value= values.get(name);
		return value == null ? "" : value;
	}
	
	public void set(String name, Object value)
	{
		if (value == null)
			values.remove(name);
		else
			values.put(name, value.toString());
	}
	
	// Links.
	
	public boolean link(String role, MIRObject other)
	{
		if (other == null || getLinks(role).contains(other))
			return false;
		if (SINGLE.contains(role) && ! getLinks(role).isEmpty())
			unlink(role, getLinks(role).get(0));
		String inverse= INVERSE.get(role);
		if (SINGLE.contains(inverse) && ! other.getLinks(inverse).isEmpty())
			other.unlink(inverse, other.getLinks(inverse).get(0));
		links.computeIfAbsent(role, k -> new ArrayList<MIRObject>()).add(other);
		other.links.computeIfAbsent(inverse, k -> new ArrayList<MIRObject>()).add((MIRObject) this);
		return true;
	}
	
	public void unlink(String role, MIRObject other)
	{
		getLinks(role).remove(other);
		other.getLinks(INVERSE.get(role)).remove(this);
	}
	
	/**
	 * Removes every link of this object, which leaves the model.
	 */
	public void delete()
	{
		for (String role : new ArrayList<String>(links.keySet()))
			for (MIRObject other : new ArrayList<MIRObject>(getLinks(role)))
				unlink(role, other);
	}
	
	public List<MIRObject> getLinks(String role)
	{
		List<MIRObject> list= links.get(role);
		return list == null ? new ArrayList<MIRObject>() : list;
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T one(String role)
	{
		List<MIRObject> list= getLinks(role);
		return list.isEmpty() ? null : (T) list.get(0);
	}
	
	@SuppressWarnings("unchecked")
	protected <T> List<T> many(String role)
	{
		return (List<T>) new ArrayList<MIRObject>(getLinks(role));
	}
	
	protected <T> Iterator<T> iterator(String role)
	{
		return this.<T>many(role).iterator();
	}
	
	@SuppressWarnings("unchecked")
	protected <T> T named(String role, String name)
	{
		for (MIRObject object : getLinks(role))
			if (object.get("Name").equals(name))
				return (T) object;
		return null;
	}
	
	/**
	 * Links the new element, renaming it first when one of the same name is already there
	 * (Orders, Orders_1, Orders_2 ...).
	 */
	protected boolean linkUniqueName(String role, MIRObject other)
	{
		String name= other.get("Name");
		for (int i= 1; named(role, other.get("Name")) != null; i++)
			other.set("Name", name + "_" + i);
		return link(role, other);
	}
	
	/**
	 * Compares the element types and the attribute values other than the native type, the
	 * description and the comment.
	 */
	public static boolean isSimilar(MIR_Object first, MIR_Object second, short flags)
	{
		if (first.getElementType() != second.getElementType())
			return false;
		Map<String, String> a= new HashMap<String, String>(first.values);
		Map<String, String> b= new HashMap<String, String>(second.values);
		for (String name : new String[] { "NativeType", "Description", "Comment" })
		{
			a.remove(name);
			b.remove(name);
		}
		return a.equals(b);
	}
	
	public Map<String, String> getValues()
	{
		return values;
	}
	
	public Collection<String> getRoles()
	{
		return links.keySet();
	}
}
