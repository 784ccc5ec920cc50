/*
 * Holds the settings for one sort of a search query. These are a criterion code, a direction flag,
 * a scoring expression with how it mixes with relevance, the fields to sort by, and radial data.
 * The class is a plain holder. Callers fill it through setters, and the query marshaller tests
 * write it to JSON and read it back. toString prints every setting in one line for logs.
 */
package com.adventnet.zoho.search;

import java.util.Arrays;

import org.json.JSONObject;

public class Sort 
{
	/**
	 * Kind of scoring expression. getExpressionType returns the int code given to each constant:
	 * DEFAULT is 0 and NEW_CUSTOM_SCORING is 1.
	 */
	public enum ExpressionType
	{
		DEFAULT(0), NEW_CUSTOM_SCORING(1);

		private final int expressionType;

		ExpressionType(int expressionType)
		{
			this.expressionType = expressionType;
		}

		public int getExpressionType()
		{
			return expressionType;
		}
	}

	/**
	 * Starts as the relevance criterion, so a Sort whose criterion is never set ranks by
	 * relevance.
	 */
	private int sortCriteria = SearchQueryObject.SORT_RELEVANCE;
	private String scoringExpr;
	private boolean combineWithScore;
	private int exprEffectivePercentage;
	/**
	 * Never null, because the setter maps null to DEFAULT.
	 */
	private ExpressionType expressionType = ExpressionType.DEFAULT;
	private boolean returnExprValue;
	private int scoreMergeType;
	/**
	 * Null until set; toString still prints it, because Arrays.toString accepts null.
	 */
	private ZSSortField[] sortFields;
	private JSONObject radialDataObj;
	private boolean desc;

	public int getSortCriteria()
	{
		return sortCriteria;
	}

	public void setSortCriteria(int sortCriteria)
	{
		this.sortCriteria = sortCriteria;
	}

	public String getScoringExpr()
	{
		return scoringExpr;
	}

	public void setScoringExpr(String scoringExpr)
	{
		this.scoringExpr = scoringExpr;
	}

	public boolean isCombineWithScore()
	{
		return combineWithScore;
	}

	public void setCombineWithScore(boolean combineWithScore)
	{
		this.combineWithScore = combineWithScore;
	}

	public int getExprEffectivePercentage()
	{
		return exprEffectivePercentage;
	}

	public void setExprEffectivePercentage(int exprEffectivePercentage)
	{
		this.exprEffectivePercentage = exprEffectivePercentage;
	}

	public ExpressionType getExpressionType()
	{
		return expressionType;
	}

	public void setExpressionType(ExpressionType expressionType)
	{
		// A null argument resets the type to DEFAULT, so getExpressionType never returns null.
		this.expressionType = expressionType == null ? ExpressionType.DEFAULT : expressionType;
	}

	public boolean isReturnExprValue()
	{
		return returnExprValue;
	}

	public void setReturnExprValue(boolean returnExprValue)
	{
		this.returnExprValue = returnExprValue;
	}

	public int getScoreMergeType()
	{
		return scoreMergeType;
	}

	public void setScoreMergeType(int scoreMergeType)
	{
		this.scoreMergeType = scoreMergeType;
	}

	public ZSSortField[] getSortFields()
	{
		return sortFields;
	}

	public void setSortFields(ZSSortField[] sortFields)
	{
		this.sortFields = sortFields;
	}

	public JSONObject getRadialDataObj()
	{
		return radialDataObj;
	}

	public void setRadialDataObj(JSONObject radialDataObj)
	{
		this.radialDataObj = radialDataObj;
	}

	public boolean isDesc()
	{
		return desc;
	}

	public void setDesc(boolean desc)
	{
		this.desc = desc;
	}

	@Override
	public String toString()
	{
		return "Sort Criteria = "+sortCriteria+", Desc = "+desc+", Scoring Expr = "+scoringExpr+", Combine With Score = "+combineWithScore
				+", Expr Effective Percentage = "+exprEffectivePercentage+", Expression Type = "+expressionType+", Return Expr Value = "+returnExprValue
				+", Score Merge Type = "+scoreMergeType+", Sort Fields = "+Arrays.toString(sortFields)+", Radial Data = "+radialDataObj;
	}
}
