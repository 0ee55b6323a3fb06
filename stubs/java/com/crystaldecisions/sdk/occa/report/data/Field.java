package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's fields: one class serves database, formula (SQL expressions included), parameter,
// running total, summary, group name and special fields.
public class Field implements IDBField, IFormulaField, IParameterField, IRunningTotalField
{
	public final FieldKind kind;
	public final String name;
	public String description= "", tableAlias= "", text= "";
	public FieldValueType type= FieldValueType.unknownField;
	public int length;
	public FormulaSyntax syntax= FormulaSyntax.crystal;
	public ParameterFieldType parameterType= ParameterFieldType.reportParameter;
	public boolean allowMultiValue, allowNullValue;
	public final Values defaultValues= new Values();
	public SummaryOperation operation;
	// The summarized field (running total, summary, group name) or the browse field (parameter).
	public IField field;
	// The secondary summarized field (running total) or the group field (summary).
	public IField field2;

	public Field(FieldKind kind, String name)
	{
		this.kind= kind;
		this.name= name;
	}

	// As Crystal writes it: {Alias.Field}, {@Formula}, {%SQLExpression}, {?Parameter}, {#RunningTotal},
	// GroupName ({Alias.Field}), Sum ({Alias.Field}, {Alias.GroupField}), PrintDate.
	public String getFormulaForm()
	{
		switch (kind)
		{
			case DBField: return "{" + tableAlias + "." + name + "}";
			case formulaField: return (syntax == FormulaSyntax.SQL ? "{%" : "{@") + name + "}";
			case parameterField: return "{?" + name + "}";
			case runningTotalField: return "{#" + name + "}";
			case groupNameField: return "GroupName (" + field.getFormulaForm() + ")";
			case summaryField:
				String op= operation.name();
				return Character.toUpperCase(op.charAt(0)) + op.substring(1) + " (" + field.getFormulaForm()
						+ (field2 == null ? "" : ", " + field2.getFormulaForm()) + ")";
			default: return name;
		}
	}

	public String getName()
	{
		return name;
	}

	public String getDescription()
	{
		return description;
	}

	public FieldKind getKind()
	{
		return kind;
	}

	public FieldValueType getType()
	{
		return type;
	}

	public int getLength()
	{
		return length;
	}

	public String getUniqueID()
	{
		return getFormulaForm();
	}

	public FormulaSyntax getSyntax()
	{
		return syntax;
	}

	public String getText()
	{
		return text;
	}

	public ParameterFieldType getParameterType()
	{
		return parameterType;
	}

	public IField getBrowseField()
	{
		return field;
	}

	public boolean getAllowMultiValue()
	{
		return allowMultiValue;
	}

	public boolean getAllowNullValue()
	{
		return allowNullValue;
	}

	public Values getDefaultValues()
	{
		return defaultValues;
	}

	public IField getSummarizedField()
	{
		return field;
	}

	public IField getSecondarySummarizedField()
	{
		return field2;
	}

	public SummaryOperation getOperation()
	{
		return operation;
	}
}
