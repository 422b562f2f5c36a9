package t2v.app.game.number;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import t2v.app.game.number.com.Advert;

/**
 * Started by MainActivity with request code 3 on back. Confirming returns RESULT_OK, which
 * finishes the menu.
 */
public class GameEndActivity extends Activity implements View.OnClickListener {
	View btnYes, btnNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_end);
		btnYes = findViewById(R.id.btn_yes);
		btnNo = findViewById(R.id.btn_no);
		
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		
		Advert.showInterstitial();
	} // end onCreate
	
	@Override
	public void onClick(View view) {
		if(view == btnYes) {
			setResult(RESULT_OK);
		}
		finish();
	} // end onClick
}
