/*
 * Groups a list of Users with summary values for DAR, DRR, target, achievement and achievement
 * percentage, all kept as strings. Data holds one Tertiary. The users list is stored and returned
 * as the same reference, so changes made through getUsers alter this object's list.
 */
package net.melrarex.lava.targetvsachievement.model;

import java.util.ArrayList;

public class Tertiary {

	private ArrayList<Users> users;

	private String dar;

	private String achievement;

	private String target;

	private String achievementPercentage;

	private String drr;

	public ArrayList<Users> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<Users> users) {
		this.users = users;
	}

	public String getDar() {
		return dar;
	}

	public void setDar(String dar) {
		this.dar = dar;
	}

	public String getAchievement() {
		return achievement;
	}

	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAchievementPercentage() {
		return achievementPercentage;
	}

	public void setAchievementPercentage(String achievementPercentage) {
		this.achievementPercentage = achievementPercentage;
	}

	public String getDrr() {
		return drr;
	}

	public void setDrr(String drr) {
		this.drr = drr;
	}

	/**
	 * The output includes the whole users list, which in turn calls each Users toString, so it
	 * grows with the number of users.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [users = "+users+", dar = "+dar+", achievement = "+achievement+", target = "+target+", achievementPercentage = "+achievementPercentage+", drr = "+drr+"]";
	}
}
