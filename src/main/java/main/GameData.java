package main;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the server's "getGameData" reply: the letter and one question per category with
 * both players' answers, points and explanations. The same object, filled with the user's answers,
 * is sent back as the move string. Points are numeric strings, "-1" until the game is scored.
 */
public class GameData {
	@SerializedName("gameId")
	@Expose
	private String gameId;
	@SerializedName("letter")
	@Expose
	private String letter;
	@SerializedName("questions")
	@Expose
	private List<Question> questions;

	public List<Question> getQuestions() {
		return questions;
	}

	public String getLetter() {
		return letter;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	/**
	 * One category of the round. category is the server's key, categoryLocalized the label shown.
	 * The user's answer is "" while the question is open.
	 */
	public static class Question {
		@SerializedName("category")
		@Expose
		private String category;
		@SerializedName("categoryLocalized")
		@Expose
		private String categoryLocalized;
		@SerializedName("answerUser")
		@Expose
		private String answerUser;
		@SerializedName("answerOpponent")
		@Expose
		private String answerOpponent;
		@SerializedName("scoreUser")
		@Expose
		private String scoreUser;
		@SerializedName("scoreOpponent")
		@Expose
		private String scoreOpponent;
		@SerializedName("explanationUser")
		@Expose
		private String explanationUser;
		@SerializedName("explanationOpponent")
		@Expose
		private String explanationOpponent;
		@SerializedName("explanationLabelUser")
		@Expose
		private String explanationLabelUser;
		@SerializedName("explanationLabelOpponent")
		@Expose
		private String explanationLabelOpponent;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getCategoryLocalized() {
			return categoryLocalized;
		}

		public void setCategoryLocalized(String categoryLocalized) {
			this.categoryLocalized = categoryLocalized;
		}

		public String getAnswerUser() {
			return answerUser;
		}

		public void setAnswerUser(String answerUser) {
			this.answerUser = answerUser;
		}

		public String getAnswerOpponent() {
			return answerOpponent;
		}

		public void setAnswerOpponent(String answerOpponent) {
			this.answerOpponent = answerOpponent;
		}

		public String getScoreUser() {
			return scoreUser;
		}

		public void setScoreUser(String scoreUser) {
			this.scoreUser = scoreUser;
		}

		public String getScoreOpponent() {
			return scoreOpponent;
		}

		public void setScoreOpponent(String scoreOpponent) {
			this.scoreOpponent = scoreOpponent;
		}

		public String getExplanationUser() {
			return explanationUser;
		}

		public void setExplanationUser(String explanationUser) {
			this.explanationUser = explanationUser;
		}

		public String getExplanationOpponent() {
			return explanationOpponent;
		}

		public void setExplanationOpponent(String explanationOpponent) {
			this.explanationOpponent = explanationOpponent;
		}

		public void setExplanationLabelUser(String explanationLabelUser) {
			this.explanationLabelUser = explanationLabelUser;
		}

		public void setExplanationLabelOpponent(String explanationLabelOpponent) {
			this.explanationLabelOpponent = explanationLabelOpponent;
		}
	}
}
