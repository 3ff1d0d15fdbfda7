/*
 * Holds one achievement as Gson reads it from the server: its label, description, image URL and an
 * unlocked flag that arrives as text and is turned into a boolean on request.
 */
package game;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped achievement; unlocked arrives as "true" or "false".
 */
public class Achievement
	{
	
	@SerializedName("label")
	@Expose
	private String label;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("imgUrl")
	@Expose
	private String imgUrl;
	@SerializedName("unlocked")
	@Expose
	private String unlocked;
	
	public String getLabel ()
		{
		return label;
		}
	
	public String getDescription ()
		{
		return description;
		}
	
	public String getImgUrl ()
		{
		return imgUrl;
		}
	
	public boolean isUnlocked ()
		{
		// parseBoolean ignores case, so "TRUE" also counts as unlocked; null or any other text
		// gives false.
		return Boolean.parseBoolean(unlocked);
		}
	}
