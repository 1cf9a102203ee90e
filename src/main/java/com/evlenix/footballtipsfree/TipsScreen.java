package com.evlenix.footballtipsfree;

// the positions of the fields in a slash-separated record, and the record sizes
import static com.evlenix.footballtipsfree.PrintStuff.*;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Draws the tips and info pages inside MainActivity, under its menu bar; the in-activity twin of
 * PrintStuff, which draws the same pages in an activity of its own.
 */
public class TipsScreen {

	// the info pages, whose data is the page's text
	private static List<String> infoTitles = Arrays.asList( "Help", "About Us", "Copyright Notice",
		"F.A.Q.", "Terms and Conditions", "Privacy Policy" );

	/**
	 * Both are set on every init, before any page is drawn; the page methods cast context to
	 * MainActivity or Activity, so it must be one.
	 */
	Context context;
	MainActivity.MessageHandler handler;

	// map tags and match detail
	HashMap<String, String> matchNames = new HashMap<String, String>();
	/**
	 * Kept after a page is drawn, because showMonthStatistic and unitsForMonth read the rows the
	 * last match list loaded. When the feed has no entry for the title, rows from an earlier init
	 * stay.
	 */
	List<String> pageRows = new ArrayList<String>();

	/**
	 * infoMode is set only by showInfoPage and is never cleared in this class.
	 */
	boolean infoMode = false;
	boolean partnerMode = false;
	boolean pastMode = false;

	/**
	 * Draws the page named by title: an info page, or the feed's list of that name
	 */
	public void init( String data, String title, Context context, MainActivity.MessageHandler handler ) {
		this.context = context;
		this.handler = handler;
		MainActivity activity = ( MainActivity )context;

		if( activity.aboutRequested ) {
			// the feed's own info entry
			activity.aboutRequested = false;
			showInfoPage( getSetting( data, "info" ), "About" );
		} else if( infoTitles.contains( title ) ) {
			showInfoPage( data, title );
		} else {
			// a title with no entry in the feed draws the page without rows
			String rows = getSetting( data, title );
			if( rows != null )
				pageRows = PrintStuff.splitByComma( rows );
			showMatchList( title );
		}
	}

	private void showMatchList( String pageTitle ) {
		String displayTitle = pageTitle;
		// Today gets the date, e.g. "Today, 3 December 2026". The month name here is always
		// English, while monthName follows the default locale.
		if( pageTitle.equals( "Today" ) ) {
			Calendar today = Calendar.getInstance();
			displayTitle = pageTitle + ", " + today.get( Calendar.DAY_OF_MONTH ) + " " +
				String.format( Locale.US, "%tB", today ) + " " + today.get( Calendar.YEAR );
		} else if( pageTitle.equals( "Past" ) ) {
			// The balance is shown in hundredths as an int, cut toward zero: 2.25 gives 225.
			displayTitle = "Balance for past tips: " + ( int )( 100 * PrintStuff.computeBalance( pageRows ) ) + " units";
		} else if( pageTitle.equals( "Partner" ) ) {
			// A list of at most one row counts as no tips.
			displayTitle = pageRows.size() <= 1 ? "No partners' tips today" : "Partners' tips";
		}
		LinearLayout vg = newPage( displayTitle, "Sign up for a month", new MonthSaveClickListener( this ) );

		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = PrintStuff.splitBySlash( pageRows.get( i ) );
			if( pageTitle.equals( "Past" ) ) {
				// one button per month
				if( fields.size() != recordSize || fields.get( dateIndex ).equals( "-1" ) )
					continue;
				// dateIndex holds yyyymmdd: 20261203/100 gives month 202612, and month/100 gives
				// the year 2026.
				int month = Integer.parseInt( fields.get( dateIndex ) )/100;
				// Here matchNames doubles as the set of months already shown, so each month gets
				// one button however many games it has. Its keys are month tags here, not row
				// indices.
				if( matchNames.containsKey( month + "" ) )
					continue;
				Button btn = addButton( vg, monthName( month ) + " " + month/100 + " : " +
					( int )( 100 * unitsForMonth( month ) ) + "units", R.drawable.grey_gradient, R.style.ButtonTextWhite );
				matchNames.put( month + "", month + "" );
				btn.setTag( month + "" );
				btn.setOnClickListener( new ItemTapListener( this ) );
			} else if( pageTitle.equals( "Partner" ) ) {
				if( fields.size() != partnerRecordSize )
					continue;
				Button btn = addButton( vg, PrintStuff.getPartnerLabel( fields.get( partnerIndex ) ) + "\n" + fields.get( matchIndex ),
					R.drawable.grey_gradient, R.style.ButtonTextWhite15 );
				// Keyed by the row's position in pageRows, which is also the button's tag. Rows
				// skipped above leave gaps in the keys.
				matchNames.put( i + "", pageRows.get( i ) );
				btn.setTag( i + "" );
				btn.setOnClickListener( new SelectItemClickListener( this ) );
			} else if( fields.size() == recordSize ) {
				// a prediction of "-1" shows the match name alone
				String btnText = fields.get( matchIndex );
				if( ! fields.get( predictIndex ).equals( "-1" ) )
					btnText += ": " + fields.get( predictIndex ) + " (" + fields.get( oddIndex ) + ")";
				matchNames.put( i + "", pageRows.get( i ) );
				addButton( vg, btnText, outcomeDrawable( fields ), R.style.ButtonText ).setTag( i + "" );
			}
		}
	}

	/**
	 * Shows the games of a month ( yyyymm ) with the month balance
	 */
	void showMonthStatistic( String monthTag ) {
		// monthTag is a yyyymm string; a non-numeric tag throws NumberFormatException.
		int month = Integer.parseInt( monthTag );
		LinearLayout vg = newPage( monthName( month ) + " " + month/100 + " " + ( int )( 100 * unitsForMonth( month ) ) + "units",
			"Sign up for a month", new MonthSaveClickListener( this ) );
		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = PrintStuff.splitBySlash( pageRows.get( i ) );
			// Rows dated "-1" give -1/100 = 0, so they never match a month.
			if( fields.size() == recordSize && Integer.parseInt( fields.get( dateIndex ) )/100 == month ) {
				// The day is date%100, so 20261203 shows as "3 December 2026".
				addButton( vg, Integer.parseInt( fields.get( dateIndex ) )%100 + " " + monthName( month ) + " " + month/100 + "\n" +
					fields.get( matchIndex ) + ": " + fields.get( predictIndex ) + " (" + fields.get( oddIndex ) + ")",
					outcomeDrawable( fields ), R.style.ButtonText );
			}
		}
	}

	/**
	 * Shows a partner tip's page, with the partner's site, logo and label
	 */
	void showTipDetail( String record ) {
		List<String> fields = PrintStuff.splitBySlash( record );
		// Only partner records have the fields used below; any other record leaves the screen as
		// it is.
		if( fields.size() != partnerRecordSize )
			return;
		MainActivity activity = ( MainActivity )context;
		// yyyymmdd, split below into day, month and year.
		int date = Integer.parseInt( fields.get( dateIndex ) );
		String html = activity.readRawResource( R.raw.p1 ) + "http://" + TextUtils.htmlEncode( fields.get( urlIndex ) ) +
			activity.readRawResource( R.raw.p2 ) + PrintStuff.getLogoUrl( fields.get( partnerIndex ) ) +
			activity.readRawResource( R.raw.p3 ) + TextUtils.htmlEncode( PrintStuff.getPartnerLabel( fields.get( partnerIndex ) ) ) +
			activity.readRawResource( R.raw.p5 ) +
			date%100 + " " + monthName( date/100 ) + " " + date/10000 + "<br>" +
			"<b>Time: </b>" + TextUtils.htmlEncode( fields.get( timeIndex ) ) + "<br>" +
			"<b>Match: </b>" + TextUtils.htmlEncode( fields.get( matchIndex ) ) + "<br>" +
			"<b>Odd:</b> " + TextUtils.htmlEncode( fields.get( oddIndex ) ) + "<br>" +
			"<b>Predict:</b> " + TextUtils.htmlEncode( fields.get( predictIndex ) ) + activity.readRawResource( R.raw.p7 );

		// The web page replaces the whole content, menu bar included.
		WebView wv = new WebView( context );
		activity.setContentView( wv );
		// The asset base URL lets relative links in the raw pages load from the app's assets.
		wv.loadDataWithBaseURL( "file:///android_asset/", html, "text/html", "utf-8", null );
	}

	private void showInfoPage( String pageText, String pageTitle ) {
		infoMode = true;
		LinearLayout vg = newPage( pageTitle, "Return to tips", new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// back to the first menu
				handler.sendEmptyMessage( 10 );
			}
		} );
		TextView pageView = new TextView( context );
		pageView.setText( pageText );
		pageView.setTextAppearance( context, R.style.ButtonText );
		vg.addView( pageView );
	}

	/**
	 * Sets a new page on the activity: the menu bar, the title, a scrolled list and a bottom button
	 * @return the list to add the rows to
	 */
	private LinearLayout newPage( String displayTitle, String bottomText, View.OnClickListener bottomListener ) {
		LayoutInflater inflater = LayoutInflater.from( context );
		// Each page replaces the activity's whole content, dropping the previous page's views.
		LinearLayout mainLayout = ( LinearLayout )inflater.inflate( R.layout.grid_layout, null );
		( ( Activity )context ).setContentView( mainLayout );
		// Inflated with attachToRoot false and added by hand, so the menu bar is the first child,
		// above the title.
		mainLayout.addView( inflater.inflate( R.layout.menubar, mainLayout, false ) );

		// A Button used as the title bar; it gets no click listener.
		TextView txtViewTitle = new Button( context );
		txtViewTitle.setText( displayTitle );
		txtViewTitle.setBackgroundDrawable( context.getResources().getDrawable( R.drawable.wb ) );
		txtViewTitle.setTextAppearance( context, R.style.ButtonTextBlack );
		mainLayout.addView( txtViewTitle );

		ScrollView sView = new ScrollView( context );
		// Height 0 with weight 9 makes the list take the room left by the menu bar, title and
		// bottom button.
		sView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 9.0f ) );
		mainLayout.addView( sView );
		LinearLayout vg = new LinearLayout( context );
		vg.setOrientation( LinearLayout.VERTICAL );
		sView.addView( vg );

		Button bottom = new Button( context );
		bottom.setText( bottomText );
		bottom.setOnClickListener( bottomListener );
		mainLayout.addView( bottom );
		return vg;
	}

	private Button addButton( LinearLayout vg, String text, int drawableId, int styleId ) {
		Button btn = new Button( context );
		btn.setText( text );
		btn.setBackgroundDrawable( context.getResources().getDrawable( drawableId ) );
		btn.setTextAppearance( context, styleId );
		vg.addView( btn );
		return btn;
	}

	// blue marks an unfinished game, green a correct prediction and red a wrong one
	private int outcomeDrawable( List<String> fields ) {
		if( fields.get( resultIndex ).equals( "-1" ) )
			return R.drawable.blue_gradient;
		return fields.get( resultIndex ).equals( fields.get( predictIndex ) ) ? R.drawable.green_gradient : R.drawable.red_gradient;
	}

	/**
	 * The balance of a month ( yyyymm ): each finished game costs one unit and a won game pays back
	 * its odd
	 */
	private float unitsForMonth( int month ) {
		// Each finished game of the month costs one unit and a won one adds its odd. One win at
		// 1.75 and one loss give 1.75 - 2 = -0.25, shown as -25 units.
		int negativeUnits = 0;
		float positiveUnits = 0;
		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = PrintStuff.splitBySlash( pageRows.get( i ) );
			if( fields.size() == recordSize && ! fields.get( resultIndex ).equals( "-1" ) &&
				Integer.parseInt( fields.get( dateIndex ) )/100 == month ) {
				if( fields.get( resultIndex ).equals( fields.get( predictIndex ) ) )
					positiveUnits += Float.parseFloat( fields.get( oddIndex ) );
				negativeUnits++;
			}
		}
		return positiveUnits - negativeUnits;
	}

	private String monthName( int month ) {
		// month%100 must be 1 to 12; 0 throws ArrayIndexOutOfBoundsException. Names follow the
		// default locale.
		return new DateFormatSymbols().getMonths()[month%100-1];
	}

	/**
	 * The value of key in the "key=value;..." feed text, null when the feed has no such entry
	 */
	private String getSetting( String feed, String key ) {
		String value = null;
		// A null feed reads as empty and gives null. Empty segments between semicolons are
		// skipped.
		StringTokenizer st = new StringTokenizer( feed == null ? "" : feed, ";" );
		while( st.hasMoreElements() ) {
			String line = st.nextToken();
			int index = line.indexOf( '=' );
			// Only the text before the first '=' is the key. With a repeated key the last one
			// wins, and "key=" gives an empty string.
			if( index != -1 && line.substring( 0, index ).equals( key ) )
				value = line.substring( index+1 );
		}
		return value;
	}
}
