/*
 * Holds an array of Sort objects plus an integer similarity type that starts at 0; toString prints
 * one line per Sort, then the similarity type.
 */
package com.adventnet.zoho.search;

public class  SortConfig 
{
	private int similarityType = 0;
	Sort[] sorts;
	
	
	public SortConfig()
	{
		// With no arguments the config holds exactly one Sort, made by its no-argument
		// constructor.
		setSorts(new Sort());
	}

	public SortConfig(Sort...sorts)
	{
		this.sorts = sorts;
	}
	
	public Sort[] getSorts()
	{
		return sorts;
	}

	public void setSorts(Sort... sorts)
	{
		this.sorts = sorts;
	}
	
	public void setSimilarityType(int similarityType) {
		this.similarityType = similarityType;
	}
	
	public int getSimilarityType() {
		return similarityType;
	}
	
	
	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		for(Sort sort : sorts) 
		{
			sb.append(sort.toString()+"\n");
		}
		sb.append("Sim Type = "+similarityType);
		return sb.toString();
	}
}
