/*
 * Holds a player's profile as Gson maps it from JSON, with every value kept as a string and parsed
 * when read. The numeric accessors convert on each call, so a missing or non-numeric field throws
 * at read time, while id turns that failure into IllegalArgumentException. update copies all
 * fields from another instance with the same id, which lets a stored user be refreshed in place
 * while ManagerImpl keeps it under the same key.
 */
package user;

import com.google.gson.annotations.SerializedName;

public class User implements Manageable {

	private String userId;

	private String userName;

	private String password;

	private String os;

	private String score;

	private String rank;
	private String globalRank;
	
	/**
	 * Fields with SerializedName use the given JSON key; the rest use their own names.
	 */
	@SerializedName("cc")
	private String countryCode;
	
	@SerializedName("pushActivated")
	private String hasToken;
	
	@SerializedName("isFriend")
	private String friendWithUser;

	@SerializedName("lastSeen")
	private String lastSeen;

	private String status;
	
	private String additionalData;

	private String wins;
	private String losses;
	private String draws;
	private String scoreWin;
	private String scoreLoose;
	private String scoreDraw;

	/**
	 * Sets only the id and name; each accessor that parses a number throws on such a user until
	 * update fills the other fields.
	 */
	public static User withNameAndID(String id, String name) {
		User u = new User();
		u.userId = id;
		u.userName = name;
		return u;
	}

	@Override
	public long id() {
		long t = 0;
		try {
			// Long.valueOf throws NumberFormatException for a null or non-numeric userId, rethrown
			// as IllegalArgumentException naming the value.
			t = Long.valueOf(userId);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("id not valid " + userId);
		}
		return t;
	}

	public String name() {
		return userName;
	}

	public String password() {
		return password;
	}

	public String os() {
		return os;
	}

	public double score() {
		return Double.valueOf(score);
	}

	public long rank() {
		return Long.valueOf(rank);
	}

	public long globalRank() {
		return Long.valueOf(globalRank);
	}

	public String cc() {
		return countryCode;
	}

	public long victories() {
		return Long.valueOf(wins);
	}

	public long defeats() {
		return Long.valueOf(losses);
	}

	public long draws() {
		return Long.valueOf(draws);
	}

	public long games() {
		// Sum of the three parsed counters, e.g. 5 wins, 3 losses and 2 draws give 10; any missing
		// counter makes it throw.
		return victories() + defeats() + draws();
	}

	public double scoreVictory() {
		return Double.valueOf(scoreWin);
	}

	public double scoreDefeat() {
		return Double.valueOf(scoreLoose);
	}

	public double scoreDraw() {
		return Double.valueOf(scoreDraw);
	}

	public String lastSeen() {
		return lastSeen;
	}
	
	public boolean hasToken(){
		// Only the text "true", in any case, gives true; null or other text gives false.
		return Boolean.parseBoolean(hasToken);
	}
	
	public void update(User other) {
		// The id itself is never copied, so a mismatch is rejected rather than leaving this user
		// under an id that no longer matches its data.
		long id = id();
		if (other.id() != id)
			throw new IllegalArgumentException("updating user ... id not matching : " + other.id() + "/" + id);
		userName = other.userName;
		password = other.password;
		score = other.score;
		draws = other.draws;
		wins = other.wins;
		losses = other.losses;
		scoreDraw = other.scoreDraw;
		scoreWin = other.scoreWin;
		scoreLoose = other.scoreLoose;
		lastSeen = other.lastSeen;
		rank = other.rank;
		globalRank = other.globalRank;
		countryCode = other.countryCode;
		additionalData = other.additionalData;
		os = other.os;
		status = other.status;
		hasToken = other.hasToken;
		friendWithUser = other.friendWithUser;
	}

	/*
	 * GETTER
	 */

	public String state() {
		return status;
	}

	/**
	 * Compares parsed ids, so two distinct objects with the same id match.
	 */
	public boolean is(User t) {
		return t.id() == id();
	}

	/**
	 * @return the friendWithUser
	 */
	public boolean isFriendWithUser() {
		return Boolean.parseBoolean(friendWithUser);
	}
	
	/**
	 * @return the additionalData
	 */
	public String additionalData() {
		return additionalData;
	}

}
