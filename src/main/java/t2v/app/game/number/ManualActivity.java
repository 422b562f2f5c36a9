/*
 * Manual screen opened by MainActivity with request code 1. The review box turns the manual off
 * and saves that choice to preferences before closing. The close box only closes, so the manual
 * shows again on the next start.
 */
package t2v.app.game.number;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import t2v.app.game.number.com.Common;

public class ManualActivity extends Activity implements View.OnClickListener {
	CheckBox btnReview; // 다시보지않기
	CheckBox btnClose; // 닫기
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_manual);
		btnReview = (CheckBox) findViewById(R.id.btn_review);
		btnClose = (CheckBox) findViewById(R.id.btn_close);
		
		btnReview.setOnClickListener(this);
		btnClose.setOnClickListener(this);
	} // end onCreate
	
	/************************************************************
	 * 설명 : 버튼클릭 이벤트
	 ************************************************************/
	@Override
	public void onClick(View view) {
		if(view == btnReview) {
			// The flag must be set before setLinkProperty, which writes the current in-memory
			// value.
			Common.setManualView(false);
			Common.setLinkProperty(this);
			finish();
		} else if (view == btnClose) {
			finish();
		}
	} // end onClick
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
