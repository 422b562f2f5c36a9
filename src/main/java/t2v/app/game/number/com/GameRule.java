/*
 * Random numbers and guess scoring for the game. getRandomNumber returns 1 to RANDOM_MAX_VALUE in
 * shuffled order, and getCheckNum scores a comma-separated guess against a comma-separated answer
 * position by position.
 */
package t2v.app.game.number.com;

import java.util.LinkedList;
import java.util.Random;

public class GameRule {
	public static int RANDOM_MIN_VALUE = 1;
	public static int RANDOM_MAX_VALUE = 10;
	public static int MSG_RANDOM_MIN_VALUE = 1;
	public static int MSG_RANDOM_MAX_VALUE = 300;
	
	// 메세지 중 랜덤으로 돌리기.
	public static int getMsgRandomNumber(){
		int val = 0;
		// With the current constants this is floor(r*300+1) for r in [0,1), giving 1 to 300.
		val = (int)Math.floor(Math.random()*(MSG_RANDOM_MAX_VALUE-MSG_RANDOM_MIN_VALUE+1)+RANDOM_MIN_VALUE);
		return val;
	}
	
	/** 랜덤하게 정수 생성 (LinkedList) */
	public static LinkedList<Integer> getRandomNumber(){
		LinkedList<Integer> list = new LinkedList<Integer>();
		LinkedList<Integer> randomList = new LinkedList<Integer>();
		
		for(int i=1; i<=RANDOM_MAX_VALUE; i++) {
			list.addLast(i);
		}
		
		Random random = new Random();
		// Each pass draws a random index from the numbers still left and removes that number, so
		// every value appears exactly once; with a maximum of 10 the result is a permutation of 1
		// to 10.
		for(int i=list.size(); i>0; i--){
			int index = random.nextInt(i);
			int random_number = list.get(index);
			randomList.addLast(random_number);
			list.remove(index);
		}
		return randomList;
	}
	
	/************************************************************
	 * 설명 : 비교를 한다.
	 * 입력 : 비교할 정수목록, 사용자 입력 정수목록 
	 * 출력 : 정수목록 개수 
	 ************************************************************/
	public static int[] getCheckNum(String compStr, String checkStr){
		int[] rtnValue = new int[3];
		for(int i=0;i<3;i++){
			rtnValue[i] = 0;
		}
		
		if(checkStr == null || compStr == null){
			return null;
		}
		
		String [] iStr = compStr.split(",");
		String [] cStr = checkStr.split(",");
		
		// Counts go to [same position, elsewhere in the answer, absent]; for answer "3,5,9,1" and
		// guess "3,9,2,1" the result is {2,1,1}. A null in either string returns null.
		for(int i=0;i<cStr.length;i++){
			if(Integer.parseInt(iStr[i]) != Integer.parseInt(cStr[i])){
				// 같은 숫자가 있을경우
				boolean isCheck = false;
				for(int j=0;j<iStr.length;j++){
					if(Integer.parseInt(cStr[i]) == Integer.parseInt(iStr[j])){
						rtnValue[1]++;
						isCheck = true;
						break;
					}
				}
				if(!isCheck){
					rtnValue[2]++;
				}
			}else{
				// 같은 자리에 같은 숫자가 있을경우
				rtnValue[0]++;
			}
		}
		
		return rtnValue;
	}
}
