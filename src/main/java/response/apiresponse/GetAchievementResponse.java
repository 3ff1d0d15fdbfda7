package response.apiresponse;

import game.Achievement;

import java.util.ArrayList;

/**
 * The "getAchievements" reply is a JSON array, so the response is the achievement list itself.
 */
public class GetAchievementResponse extends ArrayList<Achievement> {
	private static final long serialVersionUID = 1L;
}
