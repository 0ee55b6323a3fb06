package MITI.bridges.bridgelib;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreModel;

import java.util.Iterator;

// Stand-in for the host's bridge library: lineage maps and model clean-up.
public class MIRBridgeLib
{
	public static MIRClassifierMap getDestinationOfClassifierMap(MIRClassifier classifier, boolean create)
	{
		MIRClassifierMap map= classifier.getDestinationOfClassifierMap();
		if (map == null && create)
		{
			map= new MIRClassifierMap();
			map.addDestinationClassifier(classifier);
		}
		return map;
	}
	
	/**
	 * A new feature map goes into the classifier map of the feature's classifier.
	 */
	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create)
	{
		MIRFeatureMap map= feature.getDestinationOfFeatureMap();
		if (map == null && create)
		{
			map= new MIRFeatureMap();
			map.addDestinationFeature(feature);
			if (feature.getClassifier() != null)
				getDestinationOfClassifierMap(feature.getClassifier(), true).addFeatureMap(map);
		}
		return map;
	}
	
	public static void addSourceClassifier(MIRClassifierMap map, MIRClassifier classifier)
	{
		map.link("SourceClassifier", classifier);
	}
	
	/**
	 * The feature's classifier also becomes a source of the map's classifier map.
	 */
	public static void addSourceFeature(MIRFeatureMap map, MIRFeature feature)
	{
		map.link("SourceFeature", feature);
		if (map.getClassifierMap() != null && feature.getClassifier() != null)
			addSourceClassifier(map.getClassifierMap(), feature.getClassifier());
	}
	
	/**
	 * Removes the model's data packages that hold nothing.
	 */
	public static void deleteEmptyDataPackages(MIRStoreModel model)
	{
		for (Iterator<MIRDataPackage> iterator= model.getDataPackageIterator(); iterator.hasNext();)
		{
			MIRDataPackage dataPackage= iterator.next();
			if (dataPackage.getLinks("NamespaceElement").isEmpty()
					&& dataPackage.getLinks("ImportedNamespaceElement").isEmpty())
				dataPackage.delete();
		}
	}
}
