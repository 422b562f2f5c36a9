/*
 * JUnit tests of GameRule.getCheckNum, which returns strikes, balls and outs for comma-separated
 * digits, or null when either string is null.
 */
package t2v.app.game.number.com;

import org.junit.Test;

import static org.junit.Assert.*;

public class GameRuleTest {

	@Test
	public void checkNumCountsStrikesBallsAndOuts() {
		assertArrayEquals(new int[] {3, 0, 0}, GameRule.getCheckNum("3,0,7", "3,0,7"));
		assertArrayEquals(new int[] {1, 2, 0}, GameRule.getCheckNum("3,0,7", "3,7,0"));
		assertArrayEquals(new int[] {0, 1, 2}, GameRule.getCheckNum("3,0,7", "0,1,2"));
		// 1 is in place, 2 is elsewhere, 5 and 6 are absent: one strike, one ball, two outs.
		assertArrayEquals(new int[] {1, 1, 2}, GameRule.getCheckNum("1,2,3,4", "1,5,2,6"));
	}

	@Test
	public void checkNumWithoutInputIsNull() {
		assertNull(GameRule.getCheckNum("1,2,3", null));
		assertNull(GameRule.getCheckNum(null, "1,2,3"));
	}
}
