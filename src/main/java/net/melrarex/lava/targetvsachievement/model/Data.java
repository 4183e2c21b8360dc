/*
 * Wraps a single Tertiary value; toString embeds it via Tertiary's own toString inside "ClassPojo
 * [Tertiary = ...]".
 */
package net.melrarex.lava.targetvsachievement.model;

public class Data{

	private Tertiary Tertiary;

	public Tertiary getTertiary ()
	{
		return Tertiary;
	}

	public void setTertiary (Tertiary Tertiary)
	{
		this.Tertiary = Tertiary;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Tertiary = "+Tertiary+"]";
	}
}
