package com.evlenix.footballtipsfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class ShowSomeHelpfulWeb extends Activity {

	@Override
	public void onCreate( Bundle savedInstanceStatus ) {
		super.onCreate( savedInstanceStatus );

		// display the page
		WebView wv = new WebView( this );
		setContentView( wv );
		wv.setScrollBarStyle( WebView.SCROLLBARS_OUTSIDE_OVERLAY );
		wv.loadUrl( "http://www.goalguru.example" );
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();

		// tell main activity on what button was pressed
		intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 7 );
		setResult( 7, intent );

		// go back to home screen
		finish();
	}

	public void onBackPressed( View view ) {
		onBackPressed();
	}
}
