/*
 * Defines the calls a question screen makes to the game host: question count and lookup, submit,
 * skip, finish, next-index choice and the round's letter.
 */
package games;

import main.GameData;

public interface GameAction {

	int count();

	void onSubmit(int position, String answer);

	void onSkip(int position);

	void onFinish();

	int next(int current);

	GameData.Question question(int position);

	String letter();
}
