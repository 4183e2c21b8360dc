/*
 * Holds two TScoreData snapshots, one for the current month and one for the previous month. Each
 * is null until set, and Users carries one T_Score through getT_score.
 */
package net.melrarex.lava.targetvsachievement.model;

public class T_Score {
	private TScoreData current_month;

	private TScoreData previous_month;

	public TScoreData getCurrent_month ()
	{
		return current_month;
	}

	public void setCurrent_month (TScoreData current_month)
	{
		this.current_month = current_month;
	}

	public TScoreData getPrevious_month ()
	{
		return previous_month;
	}

	public void setPrevious_month (TScoreData previous_month)
	{
		this.previous_month = previous_month;
	}
}
