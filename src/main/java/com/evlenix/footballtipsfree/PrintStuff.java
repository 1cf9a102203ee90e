package com.evlenix.footballtipsfree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class PrintStuff extends Activity {

	// DB data
	static int matchIndex = 0;
	/**
	 * Positions of the fields in a slash-separated record; the date field is an integer yyyymmdd,
	 * or -1 when there is no date.
	 */
	static int predictIndex = 1;
	static int resultIndex = 2;
	private static int spareIndex = 3;
	static int oddIndex = 4;
	static int dateIndex = 5;
	static int timeIndex = 6;
	static int partnerIndex = 7;
	static int urlIndex = 8;

	/**
	 * A match record has exactly 7 fields (indexes 0 to 6); a partner record has 9 and adds the
	 * partner code and its URL.
	 */
	static int recordSize = 7;
	static int partnerRecordSize = 9;

	List<String> pageRows;

	// tipster codes
	public static List<String> tipsterCodes = Arrays.asList("ht", "koko", "6a");

	/**
	 * Broken-down date of a match; all fields stay 0 or null when built from a -1 date.
	 */
	class MatchDate {
		/**
		 * Match year
		 */
		int year;
		/**
		 * Match day
		 */
		int day;
		/**
		 * Match month
		 */
		String monthName;
		/**
		 * Match date
		 */
		int date;
	}

	Calendar today;

	// map tags and match detail
	HashMap<String, String> tagMap;

	/**
	 * For a given month returns the money made based on betting ( in odd score )
	 * @param month : the month to consider
	 * @return the balance for the month expressed as money made based on betting ( in odd score )
	 */
	private float unitsForMonth( int month ) {
		// Each finished game in the month costs one unit and a won game pays back its odd, e.g.
		// one win at 1.8 and one loss give 1.8 - 2 = -0.2.
		int negativeUnits = 0;
		float positiveUnits = 0;

		// for all games in the month
		for( int i = 0; i < pageRows.size(); i++ ) {
			// Rows whose field count is not 7, or whose result is "-1", are left out of the month
			// balance.
			List<String> fields = splitBySlash( pageRows.get( i ) );
			// does it look like a good formed match record? ( should be )
			if( fields.size() == recordSize ) {
				// is the game done ( result avail. )
				if( ! fields.get( resultIndex ).equals( "-1" ) ) {
					// does he match our taget month
					int month2 = Integer.parseInt( fields.get( dateIndex ) ) / 100;
					// The date field divided by 100 is yyyymm, so month must be given in that
					// form, e.g. 20240315 / 100 = 202403.
					if ( month == month2 ) {
						// win!!
						if( fields.get( resultIndex ).equals( fields.get( predictIndex ) ) )
							positiveUnits += Float.parseFloat( fields.get( oddIndex ) );
						// every finished game costs one unit
						negativeUnits++;
					}
				}
			}
		}
		// gone through all games and added balance
		return positiveUnits - negativeUnits;
	}

	/**
	 * For a given list of games returns the money made based on betting ( in odd score )
	 * @param list : the list of games to consider
	 * @return the balance for the given list expressed as money made based on betting ( in odd score )
	 */
	static float computeBalance( List<String> list ) {
		// Unlike unitsForMonth, the stake here is half a unit per listed row, counted with integer
		// division and including unfinished or malformed rows.
		float ret = 0;

		// for all games in the list
		for( int i = 0; i < list.size(); i++ ) {
			List<String> fields = splitBySlash( list.get( i ) );
			// does it look like a good formed match record? ( should be )
			if( fields.size() == recordSize ) {
				// is the game done ( result avail. )
				if( ! fields.get( resultIndex ).equals( "-1" ) ) {
					// win!!
					if( fields.get( resultIndex ).equals( fields.get( predictIndex ) ) )
						ret += Float.parseFloat( fields.get( oddIndex ) );
				}
			}
		}
		// gone through all games and computed the balance
		return ret - list.size()/2 ;
	}

	/**
	 * Add a tag to the map list
	 * @param tag : the tag to be added
	 * @param value : the value for the given tag
	 */
	private void storeTag( int tag, String value ) {
		// store the tag and its value
		tagMap.put( tag + "", value );
	}

	/**
	 * Display page with matches selected for a given menu
	 * @param pageTitle : title for the page
	 * @param pageRows : the lines of the page to display
	 */
	private void showMatchList( List<String> pageRows, String pageTitle ) {
		// the layout of the Activity ( is a list )
		LayoutInflater inflater = LayoutInflater.from( this );
		LinearLayout mainLayout;
		mainLayout = ( LinearLayout )inflater.inflate( R.layout.grid_layout, null );
		setContentView( mainLayout );

		Resources res = this.getResources();
		int i;

		// place the title of page as the first control on page
		String displayTitle = pageTitle;
		// The page title decides both the header text and which button builder fills the list.
		if( pageTitle.equals( "Today" ) ) {
			// display matches for today with date
			displayTitle = pageTitle + ", " + today.get( Calendar.DAY_OF_MONTH ) + " " +
				String.format( Locale.US, "%tB", today ) + " " + today.get( Calendar.YEAR );
		} else if( pageTitle.equals( "Past" ) ) {
			// display balance based on betting for all past tips
			int units = ( int )( 100 * computeBalance( pageRows ) );
			// The balance is shown in hundredths of a unit and cut toward zero, e.g. -0.2 shows as
			// -20.
			displayTitle = "Balance for past tips: " + units + " units";
		} else if( pageTitle.equals( "Partner" ) ) {
			// A list of zero or one row counts as having no partner tips.
			if( pageRows.size() <= 1 )
				displayTitle = "No partners' tips today";
			else
				displayTitle = "Partners' tips";
		}
		// The title is a Button so it uses the same button styling as the rows below it.
		TextView txtViewTitle = new Button( this );
		Drawable imgDrawable = res.getDrawable( R.drawable.wb );
		txtViewTitle.setPadding( 0, 0, 0, 10 );
		txtViewTitle.setText( displayTitle );
		txtViewTitle.setBackgroundDrawable( imgDrawable );
		txtViewTitle.setTextAppearance( getApplicationContext(), R.style.ButtonTextBlack );
		mainLayout.addView( txtViewTitle );

		// add ScrollView control for scrolling
		ScrollView sView = new ScrollView( this );
		// Height 0 with weight 9 against the bottom bar's weight 1 gives the list nine tenths of
		// the screen.
		LinearLayout.LayoutParams param = new
				LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 9.0f );
		sView.setLayoutParams( param );
		mainLayout.addView( sView );

		LinearLayout downLT = ( LinearLayout )inflater.inflate( R.layout.downlt, null );
		// the bottom bar with sign up action
		param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f );
		downLT.setLayoutParams( param );
		mainLayout.addView( downLT );

		// add fields to the LinearLayout on scroll view
		LinearLayout vg = new LinearLayout( this );
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f );
		vg.setLayoutParams( llp );
		vg.setOrientation( LinearLayout.VERTICAL );
		vg.setPadding( 0, 0, 0, 0 );
		sView.addView( vg );

		if( pageTitle.equals( "Past" ) ) {
			// through all tips taken from this menu
			addPastButtons( pageRows, pageTitle, vg );
		} else if( pageTitle.equals( "Partner" ) ) {
			// through all tips taken from this menu
			addPartnerButtons( pageRows, pageTitle, vg );
		} else {
			// through all tips taken from this menu
			for( i = 0; i < pageRows.size(); i++ ) {
				Button btn = new Button( this );
				List<String> fields = splitBySlash( pageRows.get( i ) );
				// does it look like a good formed match record? ( should be )
				if( fields.size() == recordSize ) {
					// set the color of the card based on the result
					// game not fineshed yet, we have a prediction
					String btnText;
					// A prediction of "-1" shows the match name alone, without a prediction or
					// odd.
					if( ! fields.get( predictIndex ).equals( "-1" ) )
						btnText = fields.get( matchIndex ) +
							": " + fields.get( predictIndex ) + " (" + fields.get( oddIndex ) + ")" ;
					else
						btnText = fields.get( matchIndex );
					// Blue marks an unfinished game, green a correct prediction and red a wrong
					// one.
					int resId = R.drawable.blue_gradient;
					if( ! fields.get( resultIndex ).equals( "-1" ) )
						resId = fields.get( resultIndex ).equals( fields.get( predictIndex ) )
						? R.drawable.green_gradient : R.drawable.red_gradient;

					imgDrawable = res.getDrawable( resId );
					// set button text and back ground color
					btn.setText( btnText );
					// keep track of the text for the click on the game info
					storeTag( i, pageRows.get( i ) );
					btn.setTag( i + "" );
					btn.setBackgroundDrawable( imgDrawable );
					// comment to set no text color
					btn.setTextAppearance( getApplicationContext(), R.style.ButtonText );
					vg.addView( btn );
				}
			}
		}
	}

	/**
	 * Builds one grey button per 9-field partner record; clicking it opens the match detail page.
	 */
	private void addPartnerButtons( List<String> pageRows, String pageTitle, LinearLayout vg ) {
		String btnText;
		Resources res = this.getResources();

		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = splitBySlash( pageRows.get( i ) );
			// does it look like a good formed partner record? ( should be )
			if( fields.size() == partnerRecordSize ) {
				// set text and logo as button text
				String partnerLabel = getPartnerLabel( fields.get( partnerIndex ) );
				btnText = partnerLabel + "\n" + fields.get( matchIndex );
				Drawable imgDrawable = res.getDrawable( R.drawable.grey_gradient );
				Button btn2 = new Button( this );
				btn2.setText( btnText );
				// keep track of the match info for the click on the game
				storeTag( i, pageRows.get( i ) );
				btn2.setTag( i + "" );
				btn2.setBackgroundDrawable( imgDrawable );
				// set click handle for when user chooses a partner offer
				btn2.setOnClickListener( this.partnerClickListener( btn2 ) );
				// comment to set no text color
				btn2.setTextAppearance( getApplicationContext(), R.style.ButtonTextWhite15 );
				btn2.setPadding( 0, 10, 10, 0 );
				// add to layout
				vg.addView( btn2 );
			}
		}
	}

	/**
	 * For a given date written as the integer yyyymmdd returns the normalized structure
	 * @param matchDate : date to normalize
	 * @return the normalized version of the given date
	 */
	private MatchDate toMatchDate( int matchDate ) {
		// Month names come from the default locale, so they follow the device language.
		DateFormatSymbols dfs = new DateFormatSymbols();
		MatchDate dt = new MatchDate();

		// empty date case ?
		if( matchDate == -1 )
			return dt;

		dt.date = matchDate;
		dt.day = matchDate%100;
		// The middle two digits are the month, e.g. 20240315 % 10000 / 100 - 1 = 2, the third
		// month name; a month of 00 or above 12 throws.
		dt.monthName = dfs.getMonths()[matchDate%10000/100-1];
		dt.year = matchDate/10000;

		return dt;
	}

	private void openPage( String prefsText, String buttonText ) {
		this.parseSettings( prefsText );

		// check on the date of today, what games are active for submission
		today = Calendar.getInstance();

		// the menu has content
		String btnText = getSetting( buttonText );
		// A menu with no entry in the settings text shows nothing.
		if( btnText != null ) {
			if( ! buttonText.equals( "info" ) && ! buttonText.equals( "Terms and Conditions" ) &&
				! buttonText.equals( "Privacy Policy" ) && ! buttonText.equals( "F.A.Q." ) &&
				! buttonText.equals( "Copyright Notice" ) && ! buttonText.equals( "About Us" ) &&
				! buttonText.equals( "Help" ) ) {
				// Match lists clear all back-navigation flags so back simply closes this screen.
				infoScreen = monthScreen = partnerScreen = false;
				// get the list of tips to be loaded as content for this menu
				pageRows = loadPageList( buttonText );
				// loadPageList returns null only when the setting is missing.
				if( pageRows == null )
					return;
				// if this is the last screen we display games we play today
				showMatchList( pageRows, buttonText );
			} else {
				// info pages return to the info menu, help does not
				infoScreen = ! buttonText.equals( "Help" );
				monthScreen = partnerScreen = false;
				showInfoPage( btnText, buttonText );
			}
		}
	}

	private void showInfoPage( String pageText, String pageTitle ) {
		// the layout of the Activity ( is a list )
		LayoutInflater inflater = LayoutInflater.from( this );
		LinearLayout mainLayout = ( LinearLayout )inflater.inflate( R.layout.grid_layout, null );
		setContentView( mainLayout );
		Resources res = this.getResources();

		TextView txtViewTitle = new TextView( this );
		Drawable imgDrawable = res.getDrawable( R.drawable.wb );
		txtViewTitle.setPadding( 5, 0, 0, 10 );
		txtViewTitle.setText( pageTitle );
		txtViewTitle.setBackgroundDrawable( imgDrawable );
		txtViewTitle.setTextAppearance( getApplicationContext(), R.style.ButtonTextBlack );
		mainLayout.addView( txtViewTitle );

		// add ScrollView control for scrolling
		ScrollView sView = new ScrollView( this );
		LinearLayout.LayoutParams param = new
				LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 9.0f );
		sView.setLayoutParams( param );
		mainLayout.addView( sView );

		// add fields to the LinearLayout on scroll view
		LinearLayout downLT = ( LinearLayout )inflater.inflate( R.layout.downltinfo, null );
		// the bottom bar with return to tips button
		param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f );
		downLT.setLayoutParams( param );
		mainLayout.addView( downLT );

		// add fields to the LinearLayout on scroll view
		LinearLayout vg = new LinearLayout( this );
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f );
		vg.setLayoutParams( llp );
		vg.setOrientation( LinearLayout.VERTICAL );
		vg.setPadding( 5, 0, 5, 0 );
		sView.addView( vg );

		TextView pageView = new TextView( this );
		pageView.setText( pageText );
		pageView.setTextAppearance( getApplicationContext(), R.style.ButtonText );
		vg.addView( pageView );
	}

	/**
	 * Adds one header button per month; rows must be grouped by month, since a header is added
	 * each time the month changes from the previous header.
	 */
	private void addPastButtons( List<String> pageRows, String pageTitle, LinearLayout vg ) {
		String btnText;
		Resources res = this.getResources();
		// date ( yyyymmdd ) of the last month header added
		int lastDate = 0;

		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = splitBySlash( pageRows.get( i ) );
			// does it look like a good formed match record? ( should be )
			if( fields.size() != recordSize )
				continue;

			int matchDay = Integer.parseInt( fields.get( dateIndex ) );
			if( matchDay == -1 )
				continue;
			int month = matchDay/100;
			// get the next month of results ?
			if( lastDate/100 != month ) {
				MatchDate matchDate = toMatchDate( matchDay );
				// set text and logo as button text
				btnText = matchDate.monthName + " " + matchDate.year + " : " +
					( int )( 100 * unitsForMonth( month ) ) + "units";

				Drawable imgDrawable = res.getDrawable( R.drawable.grey_gradient );
				Button btn2 = new Button( this );
				btn2.setText( btnText );
				// keep track of the month for the click on the button
				storeTag( month, Integer.toString( month ) );
				btn2.setTag( month + "" );
				btn2.setBackgroundDrawable( imgDrawable );
				// set click handle for when user chooses a month
				btn2.setOnClickListener( this.monthClickListener( btn2 ) );
				// comment to set no text color
				btn2.setTextAppearance( getApplicationContext(), R.style.ButtonTextWhite );
				btn2.setPadding( 0, 10, 10, 0 );
				// add to layout
				vg.addView( btn2 );
				lastDate = matchDay;
			}
		}
 	}

	// show all games of a month ( given as yyyymm ) with the month balance
	final void showMonthDetail( String monthTag ) {
		LinearLayout mainLayout = ( LinearLayout )LayoutInflater.from( this ).inflate( R.layout.grid_layout, null );
		setContentView( mainLayout );
		// monthTag must be yyyymm, as stored by addPastButtons.
		int month = Integer.parseInt( monthTag );
		DateFormatSymbols dfs = new DateFormatSymbols();
		Resources res = this.getResources();

		// Same hundredths-of-a-unit balance as the month buttons in the Past list.
		String displayTitle = dfs.getMonths()[month%100-1] + " " + month/100 + " " +
			( int )( 100 * unitsForMonth( month ) ) + "units";
		TextView txtViewTitle = new Button( this );
		Drawable imgDrawable = res.getDrawable( R.drawable.wb );
		txtViewTitle.setPadding( 0, 0, 0, 10 );
		txtViewTitle.setText( displayTitle );
		txtViewTitle.setBackgroundDrawable( imgDrawable );
		txtViewTitle.setTextAppearance( getApplicationContext(), R.style.ButtonTextBlack );
		mainLayout.addView( txtViewTitle );

		// add ScrollView control for scrolling
		ScrollView sView = new ScrollView( this );
		sView.setLayoutParams( new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
		mainLayout.addView( sView );

		// add fields to the LinearLayout on scroll view
		LinearLayout vg = new LinearLayout( this );
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f );
		vg.setLayoutParams( llp );
		vg.setOrientation( LinearLayout.VERTICAL );
		vg.setPadding( 0, 0, 0, 0 );
		sView.addView( vg );

		// Uses the pageRows of the last match list shown, so it belongs after a Past page was
		// opened.
		for( int i = 0; i < pageRows.size(); i++ ) {
			List<String> fields = splitBySlash( pageRows.get( i ) );
			// does it look like a good formed match record? ( should be )
			if( fields.size() == recordSize ) {
				int matchDay = Integer.parseInt( fields.get( dateIndex ) );
				// is the game in the requested month
				if( month == matchDay/100 ) {
					MatchDate matchDate = toMatchDate( matchDay );
					String btnText = matchDate.day + " " + matchDate.monthName + " " + matchDate.year + "\n" +
						fields.get( matchIndex ) + ": " + fields.get( predictIndex ) + " (" + fields.get( oddIndex ) + ")";
					TextView btn = new Button( this );
					int resId = R.drawable.blue_gradient;
					if( ! fields.get( resultIndex ).equals( "-1" ) )
						resId = fields.get( resultIndex ).equals( fields.get( predictIndex ) )
						? R.drawable.green_gradient : R.drawable.red_gradient;
					btn.setText( btnText );
					btn.setBackgroundDrawable( res.getDrawable( resId ) );
					btn.setTextAppearance( getApplicationContext(), R.style.ButtonText );
					vg.addView( btn );
				}
			}
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceStatus ) {
		super.onCreate( savedInstanceStatus );

		Intent callerIntent = getIntent();
		// get the string data we need to render all required screens
		String prefsText = callerIntent.getStringExtra( "com.android.footballtipsfree.DATA_MESSAGE" );
		// use the last button click as indicator of screen we serve
		String buttonText = callerIntent.getStringExtra( "com.android.footballtipsfree.MENU_NUMBER" );
		// hash table to de-serialize the key-values in the main page
 		settings = new HashMap<String, String>();
		// tagMap and settings must exist before openPage, which fills both.
		tagMap = new HashMap<String, String>();

		// open a page as we were told to do
		openPage( prefsText, buttonText );
	}

	public void onExitPressed( View view ) {
		Intent intent = getIntent();

		// tell main activity on what successive button was pressed ( to produce PrintStuff screen there )
		intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 2 );
		// Result code 2 asks the calling activity to exit too; 1 below asks for a server refresh.
		setResult( 2, intent );

		// go back to home screen
		finish();

		return;
	}

	public void MenuPrintStuffRefresh( View view ) {
		Intent intent = getIntent();

		// tell main activity to refresh everything from server and send back to PrintStuff screen
		intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 1 );
		setResult( 1, intent );

		// go back to home screen
		finish();

		return;
	}

	// handle exit button
	boolean infoScreen = false;
	boolean monthScreen = false;
	boolean partnerScreen = false;

	@Override
	public void onBackPressed() {

		// exit from info screen
		if ( this.infoScreen ) {
			Intent intent = getIntent();
			// tell main activity on what button was pressed
			intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 3 );
			setResult( 3, intent );
		}
		else if ( this.monthScreen ) {
			Intent intent = getIntent();
			// tell main activity on what button was pressed
			intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 8 );
			setResult( 8, intent );
		}
		else if ( this.partnerScreen ) {
			Intent intent = getIntent();
			// tell main activity on what button was pressed
			intent.putExtra( "com.android.footballtipsfree.DATA_MESSAGE", 5 );
			setResult( 5, intent );
		}

		finish();
	}

	/**
	 * Form used by layout onClick attributes, which pass the clicked view.
	 */
	public void onBackPressed( View view ) {
		onBackPressed();
	}

	static ArrayList<String> splitBySlash( String source ) {
		if( source == null )
			return null;

		// StringTokenizer skips empty tokens, so "a//b" gives two fields and shifts every later
		// index.
		StringTokenizer st = new StringTokenizer( source, "/" );
		ArrayList<String> result = new ArrayList<String>();
		while( st.hasMoreElements() )
			result.add( st.nextToken() );
		return result;
	}

	static ArrayList<String> splitByComma( String source ) {
		if( source == null )
			return null;

		StringTokenizer st = new StringTokenizer( source, "," );
		ArrayList<String> result = new ArrayList<String>();
		while( st.hasMoreElements() )
			result.add( st.nextToken() );
		return result;
	}

	/**
	 * get a partner button click and open the match detail
	 */
	View.OnClickListener partnerClickListener( final Button v ) {
		return( new PrintGroupClickListener( this ) );
	}

	View.OnClickListener monthClickListener( final Button v ) {
		return( new PrintItemClickListener( this ) );
	}

	// get the partner logo image URL
	static String getLogoUrl( String partnerCode ) {
		// Only the three listed partners have a bundled logo; any other code gets the unverified
		// image.
		if( partnerCode.equals( "maxtip" ) || partnerCode.equals( "oddscorner" ) || partnerCode.equals( "strikerlane" ) ) {
			return "file:///android_asset/" + partnerCode + ".png";
		} else
			return "file:///android_asset/" + "unverified.png";
	}

	// get the partner simple logo label
	static String getPartnerLabel( String partnerCode ) {
		if( partnerCode.equals( "oddscorner" ) )
			return "Odds Corner";
		else if( partnerCode.equals( "strikerlane" ) )
			return "Striker Lane";
		else if( partnerCode.equals( "maxtip" ) )
			return "GoalGuru";
		// return the partner code as partner label until it get verified
		return partnerCode + " ( new partner, under verification )";
	}

	// key/value pairs parsed from the settings text
	private HashMap<String, String> settings;

	// read a raw resource into a string
	public String readRawResource( int id ) {
		InputStream inputStream =  getResources().openRawResource( id );
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			// Reads byte by byte and decodes with the platform default charset; on an IO error the
			// bytes read so far are returned.
			for( int ctr; ( ctr = inputStream.read() ) != -1; )
				byteArrayOutputStream.write( ctr );
			inputStream.close();
		} catch ( IOException e ) {
			e.printStackTrace();
		}

		return byteArrayOutputStream.toString();
	}

	/**
	 * initialize the settings from the key/value pairs text
	 */
	public void parseSettings( String syncRes ) {

		// remove previous settings
		settings.clear();

		// iterate on the sync response
		StringTokenizer st = new StringTokenizer( syncRes, ";" );
		while( st.hasMoreElements() ) {
			String line = st.nextToken();

			// find a key, value
			int index = line.indexOf( '=' );
			// any at all ?
			if( index == -1 )
				continue;
			// yes, store it :
			String key = line.substring( 0, index );
			String value = line.substring( index+1 );

			settings.put( key, value );
      	}
	}

	/**
	 * Retrieve the value of key
	 */
	public String getSetting( String key ) {
		return settings.get( key );
	}

	// user asks for info on a game for a specific partner
	final void showMatchDetail( String matchRecord ) {
		List<String> fields = splitBySlash( matchRecord );
		// does it look like a good formed partner record? ( should be )
		if( fields.size() != partnerRecordSize )
			return;

		// parse the date and time of match
		MatchDate matchDate = toMatchDate( Integer.parseInt( fields.get( dateIndex ) ) );

		// build page for partner
		String html = readRawResource( R.raw.p1 ) + "http://" + TextUtils.htmlEncode( fields.get( urlIndex ) ) +
			readRawResource( R.raw.p2 ) + getLogoUrl( fields.get( partnerIndex ) ) +
			readRawResource( R.raw.p3 ) + TextUtils.htmlEncode( getPartnerLabel( fields.get( partnerIndex ) ) ) +
			readRawResource( R.raw.p5 ) +
			matchDate.day + " " + TextUtils.htmlEncode( String.valueOf( matchDate.monthName ) ) + " " + matchDate.year + "<br>" +
			"<b>Time: </b>" + TextUtils.htmlEncode( fields.get( timeIndex ) ) + "<br>" +
			"<b>Match: </b>" + TextUtils.htmlEncode( fields.get( matchIndex ) ) + "<br>" +
			"<b>Odd:</b> " + TextUtils.htmlEncode( fields.get( oddIndex ) ) + "<br>" +
			"<b>Predict:</b> " + TextUtils.htmlEncode( fields.get( predictIndex ) ) + readRawResource( R.raw.p7 );

		// display the page
		WebView wv = new WebView( this );
		setContentView( wv );
		wv.setScrollBarStyle( WebView.SCROLLBARS_OUTSIDE_OVERLAY );
		// The asset base URL lets relative paths in the page load bundled files.
		wv.loadDataWithBaseURL( "file:///android_asset/", html, "text/html", "utf-8", null );
	}

	public List<String> loadPageList( String buttonText ) {
		return splitByComma( getSetting( buttonText ) );
	}
}
