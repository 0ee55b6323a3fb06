package MITI.bridges.bridgelib;

import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the host's type library.
public class MIRTypeLib
{
	/**
	 * Merges derived types with equal values and base type into the first of them, pointing
	 * every feature of the others at it.
	 */
	public static void factorizeTypes(MIRModel model)
	{
		List<MIRDerivedType> kept= new ArrayList<MIRDerivedType>();
		for (MIRType type : model.getTypes())
		{
			if (! (type instanceof MIRDerivedType))
				continue;
			MIRDerivedType same= null;
			for (MIRDerivedType candidate : kept)
				if (candidate.getValues().equals(type.getValues())
						&& candidate.getLinks("DerivedFromConcreteType").equals(type.getLinks("DerivedFromConcreteType")))
					same= candidate;
			if (same == null)
				kept.add((MIRDerivedType) type);
			else
			{
				for (MIRObject feature : new ArrayList<MIRObject>(type.getLinks("TypedFeature")))
					feature.link("Type", same);
				type.delete();
			}
		}
	}
}
