/*
 * Carries one period's score and count values for a user as strings: a username, a total count, f_
 * and s_ make counts and scores, and activation counts and scores in plain, f_ and s_ forms. Every
 * field has a direct getter and setter with no parsing or checks, so any arithmetic is left to the
 * caller. T_Score holds one instance for each of two months.
 */
package net.melrarex.lava.targetvsachievement.model;

public class TScoreData{
	/**
	 * Every field is a String that starts null, and a value never set stays null, so callers
	 * should check before displaying or parsing.
	 */
	private String f_score;

	private String s_make_count;

	private String total_count;

	private String username;

	private String f_make_count;

	private String s_score;

	private String active_system_activation_count;

	private String f_active_system_activation_count;

	private String s_active_system_activation_count;

	private String total_activation_score;

	private String f_activation_score;

	private String s_activation_score;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Each accessor returns the stored text unchanged, so a value such as "12" must be parsed by
	 * the caller, and Integer.parseInt throws on null or non-numeric text.
	 */
	public String getTotal_count ()
	{
		return total_count;
	}

	public void setTotal_count (String total_count)
	{
		this.total_count = total_count;
	}

	public String getS_make_count ()
	{
		return s_make_count;
	}

	public void setS_make_count (String s_make_count)
	{
		this.s_make_count = s_make_count;
	}

	public String getF_make_count ()
	{
		return f_make_count;
	}

	public void setF_make_count (String f_make_count)
	{
		this.f_make_count = f_make_count;
	}

	public String getF_score ()
	{
		return f_score;
	}

	public void setF_score (String f_score)
	{
		this.f_score = f_score;
	}

	public String getS_score ()
	{
		return s_score;
	}

	public void setS_score (String s_score)
	{
		this.s_score = s_score;
	}

	public String getActive_system_activation_count ()
	{
		return active_system_activation_count;
	}

	public void setActive_system_activation_count (String active_system_activation_count)
	{
		this.active_system_activation_count = active_system_activation_count;
	}

	public String getF_active_system_activation_count ()
	{
		return f_active_system_activation_count;
	}

	public void setF_active_system_activation_count (String f_active_system_activation_count)
	{
		this.f_active_system_activation_count = f_active_system_activation_count;
	}

	public String getS_active_system_activation_count ()
	{
		return s_active_system_activation_count;
	}

	public void setS_active_system_activation_count (String s_active_system_activation_count)
	{
		this.s_active_system_activation_count = s_active_system_activation_count;
	}

	/**
	 * The total activation score is stored apart from the f_ and s_ activation scores. Nothing
	 * here keeps them consistent, so setting one never updates another.
	 */
	public String getTotal_activation_score ()
	{
		return total_activation_score;
	}

	public void setTotal_activation_score (String total_activation_score)
	{
		this.total_activation_score = total_activation_score;
	}

	public String getF_activation_score ()
	{
		return f_activation_score;
	}

	public void setF_activation_score (String f_activation_score)
	{
		this.f_activation_score = f_activation_score;
	}

	public String getS_activation_score ()
	{
		return s_activation_score;
	}

	public void setS_activation_score (String s_activation_score)
	{
		this.s_activation_score = s_activation_score;
	}

}
