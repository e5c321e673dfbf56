/*
 * Title screen: each menu button opens the game, level select, ranking history, settings, a help
 * dialog, or exits. It also handles Google Play Games sign-in through the BaseGameActivity
 * callbacks. A successful sign-in uploads the per-level scores and play counts saved locally in
 * the "GSData" preferences, zeroes them, and shows the sign-out, achievements and leaderboards
 * buttons. A failed sign-in or a sign-out shows only the sign-in button. An interstitial ad is
 * loaded in onCreate, and the end button or Back shows it when ready; closing the ad then finishes
 * the activity, otherwise Back closes at once.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import jp.co.geniee.gnadsdk.interstitial.GNInterstitial;

public class TouchOrder_TitleMenu extends BaseGameActivity {
	
	private final static String LOG_TAG = "TouchOrder_TitleMenu";
	private final static boolean LOG_DIS = false; 
	
	/**
	 * Request code passed when opening the achievements and leaderboards screens.
	 */
	private final static int RC_UNUSED = 5001; 
	/**
	 * Kept in a field so the OK button's listener can dismiss it; replaced each time the help
	 * dialog opens.
	 */
	private AlertDialog mHelpDialog;
	/**
     * Geniee Interstitial Advance API
     */
    private GNInterstitial mGNAdInterstitial = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);      
		
		Button STARTbtn = (Button) findViewById(R.id.btnStart);
		STARTbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(TouchOrder_TitleMenu.this, TouchOrder.class);
				startActivity(intent);
			}
		});
		
		final Button levelBtn = (Button) findViewById(R.id.btnLevel);
		levelBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {	
				final Intent intent = new Intent(TouchOrder_TitleMenu.this, LevelSelect.class);
				startActivity(intent);	
			}
		});	
		
		Button RANKINGbtn = (Button) findViewById(R.id.btnRanking);
		RANKINGbtn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(TouchOrder_TitleMenu.this, RankingHistoryTab.class);
				startActivity(intent);
			}
		});	
		
		Button SETTINGbtn = (Button) findViewById(R.id.btnSetting);
		SETTINGbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(TouchOrder_TitleMenu.this, Settings.class);
				startActivity(intent);
			}
		});
		
		Button helpbtn = (Button) findViewById(R.id.btnHelp);
		helpbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showHelpDialog();
			}
			
		});

		Button ENDbtn = (Button) findViewById(R.id.btnEnd);
		ENDbtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The end button reuses the Back handling, so an ad can appear before the screen
				// closes.
				onBackPressed();
			}
		});

		findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// start the sign in flow
				beginUserInitiatedSignIn();
			}
		});
        findViewById(R.id.sign_out_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sign out.
                signOut();

                // show sign-in button, hide the sign-out button
                changeButtonStatus(false);
            }
        });

		findViewById(R.id.show_achievements_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAchievementsRequested();
			}
		});
		findViewById(R.id.show_leaderboards_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLeaderboardsRequested();
			}
		});
        // create GNInterstitial instance
        // you can use media_id that included integer resource
        mGNAdInterstitial = new GNInterstitial(this, getResources().getInteger(R.integer.geniee_interstitial));

        // set listener
        mGNAdInterstitial.setListener(mGNInterstitialListener);

        // set dialog listener
        mGNAdInterstitial.setDialoglistener(mGNInterstitialDialogListener);

        // set GeoLocation enabled
        mGNAdInterstitial.setGeoLocationEnable(true);

        // load advertisement
        mGNAdInterstitial.load(this);

	}
	/**
	 * Does nothing when not signed in; in that state changeButtonStatus has already hidden this
	 * button.
	 */
	public void showAchievementsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
					RC_UNUSED);
		}
	}

	public void showLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
					RC_UNUSED);
		}
	}
	/**
	 * Switches between two exclusive sets: the sign-in button alone, or sign-out together with
	 * achievements and leaderboards.
	 */
	private void changeButtonStatus(boolean isLogin) {
		if (isLogin) {
			findViewById(R.id.sign_in_button).setVisibility(View.GONE);
			findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
			findViewById(R.id.show_achievements_button).setVisibility(View.VISIBLE);
			findViewById(R.id.show_leaderboards_button).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_button).setVisibility(View.GONE);
			findViewById(R.id.show_achievements_button).setVisibility(View.GONE);
			findViewById(R.id.show_leaderboards_button).setVisibility(View.GONE);
		}
	}
	private void showHelpDialog() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.helpdialog, (ViewGroup) findViewById(R.id.help_main));
		
		TextView titletext = (TextView) layout.findViewById(R.id.text_title);
		titletext.setText(R.string.help_title);

		TextView explanationtext = (TextView) layout.findViewById(R.id.text);
		explanationtext.setText(R.string.help_explanation);
		
		ImageView image = (ImageView) layout.findViewById(R.id.image);
		image.setImageResource(R.drawable.helpscreen);

		Button finishbtn = (Button) layout.findViewById(R.id.btnOK);
		finishbtn.setText(R.string.help_button);
		finishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				mHelpDialog.dismiss();
			}
		});
		// show() builds and displays the dialog, and the reference is stored before the user can
		// press OK.
		mHelpDialog = new AlertDialog.Builder(this)
			.setView(layout)
			.show();
	}
	@Override
	public void onSignInSucceeded() {
		SharedPreferences pref = getSharedPreferences("GSData", MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();

		// A default of 0 means nothing is pending for this level. The same read, submit and reset
		// steps repeat below for Normal and Hard.
		long score = pref.getLong("EasyScore", 0);
		int num = pref.getInt("EasyNumTime", 0);
		
		// Only a positive stored score is submitted; a stored 0 skips the leaderboard call.
		if(score > 0){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_easy), score, "ANDNUM");
		}
		// For example, 3 stored plays unlock the level-play achievement and add 3 steps to the
		// 100-play achievement.
		if(num > 0) {
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_easy_level_play));
			Games.Achievements.increment(getApiClient(),getString(R.string.achievement_easy_play_100),num);
		}
		// Reset even when nothing was sent, so the same plays are not added again on the next
		// sign-in.
		e.putLong("EasyScore", 0);
		e.putInt("EasyNumTime", 0);
		
		score = pref.getLong("NormalScore", 0);
		num = pref.getInt("NormalNumTime", 0);
		
		if(score > 0){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_normal), score, "ANDNUM");
		}
		if(num > 0) {
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_normal_level_play));
			Games.Achievements.increment(getApiClient(),getString(R.string.achievement_normal_play_100),num);
		}
		e.putLong("NormalScore", 0);
		e.putInt("NormalNumTime", 0);

		score = pref.getLong("HardScore", 0);
		num = pref.getInt("HardNumTime", 0);
		
		if(score > 0){
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_hard), score, "ANDNUM");
		}
		if(num > 0) {
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_hard_level_play));
			Games.Achievements.increment(getApiClient(),getString(R.string.achievement_hard_play_100),num);
		}
		e.putLong("HardScore", 0);
		e.putInt("HardNumTime", 0);

		// A single commit writes the resets for all three levels together.
		e.commit();
		
		changeButtonStatus(true);
	}
	@Override
	public void onSignInFailed() {
		changeButtonStatus(false);
	}
    /**
     * When an ad is ready it is shown instead of closing, and the activity finishes later in the
     * dialog listener's onClose.
     */
    @Override
    public void onBackPressed() {
        // display interstitial advertisement
        if (mGNAdInterstitial != null && mGNAdInterstitial.isReady()) {
            mGNAdInterstitial.show(this);
        } else {
            // close activity
            super.onBackPressed();
        }
    }

    // Interfaces for GNInterstitialListener
    GNInterstitial.GNInterstitialListener mGNInterstitialListener = new GNInterstitial.GNInterstitialListener() {
        @Override
        public void onReceiveSetting() {
            // called when configuration data download is succeeded

        }

        @Override
        public void onFailedToReceiveSetting()  {
            // called when configuration data download is failed.
        }
    };

    // Interfaces for GNInterstitialDialogListener
    GNInterstitial.GNInterstitialDialogListener mGNInterstitialDialogListener = new GNInterstitial.GNInterstitialDialogListener()  {
        @Override
        public void onButtonClick(int nButtonIndex) {
            // called when dialog button was pushed
        }

        // Closing the ad dialog is the exit path that Back took when the ad was shown.
        @Override
        public void onClose() {
            // finish activity after advertisement dialog was closed
            finish();
        }
    };
}
