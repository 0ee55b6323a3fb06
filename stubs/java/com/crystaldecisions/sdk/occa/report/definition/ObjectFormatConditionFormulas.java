package com.crystaldecisions.sdk.occa.report.definition;

import java.util.EnumMap;

// Stand-in for the SDK's condition formulas of an object's format, by kind.
public class ObjectFormatConditionFormulas extends EnumMap<ObjectFormatConditionFormulaType, IConditionFormula>
{
	private static final long serialVersionUID= 1L;

	public ObjectFormatConditionFormulas()
	{
		super(ObjectFormatConditionFormulaType.class);
	}

	public IConditionFormula getFormula(ObjectFormatConditionFormulaType type)
	{
		return get(type);
	}
}
