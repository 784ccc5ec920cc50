/*
 * An indexing failure that carries a numeric error code plus optional context: the field name,
 * type and value, the module id and the document id. Constructors that take no code leave it at 0,
 * and any context not supplied stays null. The message is stored both in the Exception and in
 * errorMessage.
 */
package com.adventnet.zoho.search.index;

public class IndexException extends Exception{

	private int errorCode;
	private String errorMessage;
	private String fieldName;
	private String fieldType;
	private String fieldValue;
	private String moduleId;
	private String docId;
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public String getModuleId() {
		return moduleId;
	}
	
	public String getDocId() {
		return docId;
	}
	
	
	public String getFieldType() {
		return fieldType;
	}
	
	
	public String getFieldValue() {
		return fieldValue;
	}
	
	
	public IndexException(int _errorCode,String _message) {
		super(_message);
		this.errorMessage = _message;
		this.errorCode = _errorCode;
	}
	
	public IndexException(String message) {
		super(message);
		this.errorMessage=message;
	}
	
	/**
	 * This is the only constructor that fills the field-level context, which is used when a
	 * specific field of a specific document could not be indexed.
	 */
	public IndexException(String message,int _errorCode,String fName,String fType,String fValue,String modid,String docid) {
		super(message);
		this.errorMessage=message;
		this.errorCode = _errorCode;
		this.fieldName = fName;
		this.fieldType = fType;
		this.fieldValue = fValue;
		this.moduleId = modid;
		this.docId = docid;
	}
	
	
	public IndexException(int errorCode, String errorMessage, String moduleId) {
		super(errorMessage);
		this.errorMessage = errorMessage;
		this.errorCode = errorCode;
		this.moduleId = moduleId;
	}



}
