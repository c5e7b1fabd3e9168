package com.garnera.tools.j2me.debugagent.jdwp;

import com.garnera.tools.j2me.debugagent.jdwp.datatype.UnTaggedValue;

public class CommandSetValuesData extends PacketDetail
    implements
    	JDWPConstants
{
	private long fieldID;
	private UnTaggedValue value;
	
	public CommandSetValuesData(long fieldID, UnTaggedValue value)
	{
		setFieldID(fieldID);
		setValue(value);
	}
	
	/* The command data is not parsed; fields stay unset. */
	public CommandSetValuesData(byte[] commandListData)
	{
	}
	
	public byte[] getContents() 
	{
		byte[] fieldId = longToBytes(getFieldID());
		
		return addByteArrays(getValue().getContents(), fieldId);
	}

	/**
	 * @return Returns the fieldID.
	 */
	public long getFieldID() {
		return fieldID;
	}
	
	/**
	 * @return Returns the value.
	 */
	public UnTaggedValue getValue() {
		return value;
	}
	
	/**
	 * @param fieldID The fieldID to set.
	 */
	public void setFieldID(long fieldID) {
		this.fieldID = fieldID;
	}
	
	/**
	 * @param value The value to set.
	 */
	public void setValue(UnTaggedValue value) {
		this.value = value;
	}
	
}
