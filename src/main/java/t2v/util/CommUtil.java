package t2v.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

/************************************************************
 * 설명  : 공통 유틸 (언어, 토스트, 네트워크)
 ************************************************************/
public class CommUtil {

	/** The device's language code, such as "ko" on a Korean device. */
	public static String getLanguageInfo(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	/** Shows the message as a short toast in the middle of the screen. */
	public static void setToastPosition(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** True when a network is connected. */
	public static boolean isNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
