package com.crystaldecisions.sdk.occa.report.data;

// Stand-in for the SDK's value types of fields, each with its numeric code.
public enum FieldValueType
{
	int32sField(5), numberField(7), currencyField(8), booleanField(9), dateField(10), timeField(11),
	stringField(12), persistentMemoField(14), blobField(15), dateTimeField(16), unknownField(255);

	private final int value;

	FieldValueType(int value)
	{
		this.value= value;
	}

	public int value()
	{
		return value;
	}
}
