package MITI.bridges.bridgelib;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;

// Stand-in for the host's user-defined property library.
public class MIRUdpLib
{
	/**
	 * The model's property type of that name for that element type, created when asked.
	 */
	public static MIRPropertyType fetchPropertyType(MIRModel model, short elementType, String name,
			byte usage, String group, String defaultValue, String dataType, boolean create)
	{
		for (MIRObject type : model.getLinks("PropertyType"))
			if (type.get("Name").equals(name) && type.get("ElementType").equals(Short.toString(elementType)))
				return (MIRPropertyType) type;
		if (! create)
			return null;
		MIRPropertyType type= new MIRPropertyType();
		type.setName(name);
		type.set("ElementType", elementType);
		type.set("Group", group);
		type.set("DataType", dataType);
		model.link("PropertyType", type);
		return type;
	}
	
	public static void setPropertyValue(MIRPropertyType type, String value, MIRElement element)
	{
		for (MIRObject propertyValue : element.getLinks("PropertyValue"))
			if (propertyValue.getLinks("ValueType").contains(type))
			{
				propertyValue.set("Value", value);
				return;
			}
		MIRPropertyValue propertyValue= new MIRPropertyValue();
		propertyValue.setValue(value);
		element.link("PropertyValue", propertyValue);
		type.link("TypeValue", propertyValue);
	}
}
