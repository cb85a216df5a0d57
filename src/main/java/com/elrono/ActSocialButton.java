/*
 * Shows a full-screen panel of four social image buttons, each of which opens a fixed web page in
 * another app. On first creation on Lollipop or later, the panel stays hidden until its first
 * layout pass. A circular reveal then uncovers it, and when the reveal ends the menu and buttons
 * appear with staggered zoom animations. Back or a tap on rl_menu plays the reverse reveal, and
 * its listener then finishes the activity; below Lollipop the activity finishes at once. Opening
 * and closing rely on the panel having been laid out, because both radii come from its current
 * width and height.
 */
package com.elrono;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appUtils.GUIUtils;

public class ActSocialButton extends Activity implements View.OnClickListener {
	RelativeLayout ll_liner;
	RelativeLayout rl_menu;
	LinearLayout ll_button;
	
	private ImageView ivFacebook, ivLinkdin,ivTwitter, ivYoutube;

	/**
	 * Passed to GUIUtils.hideRevealEffect, so the activity closes only from onAnimationEnd, after
	 * the hide animation has played out.
	 */
	Animator.AnimatorListener revealAnimationListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			finish();
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same no-movement resource for enter and exit, so the window switch adds no
		// motion of its own and the reveal or zoom is the only visible entrance.
		overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
		setContentView(R.layout.act_social_button);
		findViews();
		rl_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startHideRevealEffect();
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && savedInstanceState == null) {
			// The reveal runs only on first creation. After recreation the menu shows at once.
			// Hidden until the first layout pass, when the view's size is known for the
			// reveal.
			ll_liner.setVisibility(View.INVISIBLE);
			ViewTreeObserver viewTreeObserver = ll_liner.getViewTreeObserver();
			// Adding a listener to an observer that is no longer alive throws
			// IllegalStateException, hence the check.
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						circularRevealActivity();
						// Global layout fires on every layout pass, so the listener removes itself
						// after the first one to keep the reveal from restarting.
						ll_liner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
			}
		} else {
			// On older platforms, or when state is being restored, the menu and buttons show
			// directly and only the zoom animations play.
			rl_menu.setVisibility(View.VISIBLE);
			ll_button.setVisibility(View.VISIBLE);
			startAnimation();
		}
	}

	/**
	 * Must run right after setContentView and before any use of the view fields, which every other
	 * method reads; it also routes clicks on all four images to onClick.
	 */
	private void findViews() {
		ll_liner = (RelativeLayout) findViewById(R.id.ll_liner);
		rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
		ivFacebook = (ImageView) findViewById(R.id.iv_facebook);
		ivLinkdin = (ImageView) findViewById(R.id.iv_linkdin);
		ll_button=(LinearLayout)findViewById(R.id.ll_button);
		
		ivTwitter = (ImageView) findViewById(R.id.iv_twitter);
		ivYoutube = (ImageView) findViewById(R.id.iv_youtube);
		
		ivFacebook.setOnClickListener(this);
		ivLinkdin.setOnClickListener(this);
		ivTwitter.setOnClickListener(this);
		ivYoutube.setOnClickListener(this);
	}

	/**
	 * Chains three zoom animations on one image: the end of the first starts the second, and the
	 * end of the second starts the third. The listener is attached after startAnimation yet still
	 * receives onAnimationStart, because a view animation begins only on the next draw pass on
	 * this thread.
	 */
	private void ShowAnimation(final ImageView iv){
		final Animation animXoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		final Animation animXoom1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_1);
		final Animation animXoom2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_2);
		
		
		iv.startAnimation(animXoom);
		animXoom.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility switches on as the first zoom begins rather than when the call is
				// made.
				iv.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv.startAnimation(animXoom1);

			}
		});

		animXoom1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iv.startAnimation(animXoom2);
			}
		});
		

	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void circularRevealActivity() {
		int cx = ll_liner.getWidth();
		int cy = ll_liner.getHeight();
		// For a 300 by 400 panel, hypot gives 500, the distance from the bottom-left corner to the
		// far top-right one, so the final circle covers every pixel.
		float finalRadius = (float) Math.hypot(ll_liner.getWidth(), ll_liner.getHeight());

		// The circle is centred at the bottom-left corner (x 0, y = height) and grows from radius
		// 0 to the panel's diagonal over 300 ms.
		Animator circularReveal = ViewAnimationUtils.createCircularReveal(ll_liner, 0, cy,0, finalRadius);

		circularReveal.setDuration(300);

		// The view must be visible when the reveal starts, otherwise the animated clip has nothing
		// to show.
		ll_liner.setVisibility(View.VISIBLE);
		circularReveal.start();
		// Attaching the listener after start still catches the end callback, since the animator
		// finishes on a later frame.
		circularReveal.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Showing the menu and buttons only here keeps the zooms from playing over a
				// half-revealed panel.
				rl_menu.setVisibility(View.VISIBLE);
				ll_button.setVisibility(View.VISIBLE);
				startAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the activity directly; closing goes through
		// the hide path and its finish.
		startHideRevealEffect();
	}


	
	/**
	 * Staggers the four buttons: ivFacebook starts now, ivYoutube after 200 ms, ivTwitter after
	 * 300 ms and ivLinkdin after 400 ms. Each Handler is created on the UI thread, so the delayed
	 * runnables run there too.
	 */
	private void startAnimation(){
		ShowAnimation(ivFacebook);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ShowAnimation(ivYoutube);
			}
		}, 200);
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ShowAnimation(ivTwitter);
			}
		}, 300);
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ShowAnimation(ivLinkdin);
			}
		}, 400);
	}
	
	private void startHideRevealEffect() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Width and height are read at call time, so the hide uses the panel's current size.
			int cx =ll_liner.getWidth();
			int cy =ll_liner.getHeight();
			// Hides from the bottom-left corner with the panel's diagonal. revealAnimationListener
			// then calls finish().
			GUIUtils.hideRevealEffect(ll_liner, 0, cy, (int) Math.hypot(cx, cy),
					revealAnimationListener);
		} else {
			finish();
		}
	}

	/**
	 * Matches by identity against the four stored image fields, and any other view is ignored.
	 * Each match fires ACTION_VIEW with a fixed URI, and startActivity throws
	 * ActivityNotFoundException if no installed app can handle it.
	 */
	@Override
	public void onClick(View v) {
		
		if (v==ivFacebook) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleCampus"));
			startActivity(browserIntent);
		}
		
		else if (v==ivTwitter) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleCampus"));
			startActivity(browserIntent);
			
		} else if (v==ivYoutube) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
			startActivity(browserIntent);
			
		} else  if (v==ivLinkdin) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/examplecampus"));
			startActivity(browserIntent);
		}
	}
	
	private void showEmailPopUp() {
		final Dialog dialog = new Dialog(ActSocialButton.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_email);
		// On a screen 1080 pixels wide the dialog becomes 972 pixels wide, while lp.height is set
		// to WRAP_CONTENT so the height follows the content. copyFrom keeps the window's other
		// attributes.
		int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
		int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Only if the package checked below is installed does it send ACTION_SENDTO on an smsto URI,
	 * pinned to that package by setPackage. Otherwise it shows a toast and opens the package's
	 * store page.
	 */
	private void openWhatUp() {
		
		boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
		if (isWhatsappInstalled) 
		{
			String mobileNumber = "15550100000@s.whatsapp.net"; //whatsapp's number format
			Uri uri = Uri.parse("smsto:" + mobileNumber);
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			sendIntent.setPackage("com.whatsapp");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "text");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
			sendIntent.putExtra(Intent.EXTRA_TITLE, "title");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, "email");
			sendIntent.putExtra("sms_body", "The text goes here");
			sendIntent.putExtra("text", "asd");
			sendIntent.putExtra("body", "body");
			sendIntent.putExtra("subject", "subjhect");
			startActivity(sendIntent);
		} else 
		{
			Toast.makeText(getApplicationContext(), "WhatsApp not Installed",
					Toast.LENGTH_SHORT).show();
			Uri uri = Uri.parse("market://details?id=com.whatsapp");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}
		
		
	}
	
	/**
	 * Takes a package name. getPackageInfo throws NameNotFoundException when that package is
	 * absent, which is the only way this returns false.
	 */
	private boolean whatsappInstalledOrNot(String uri) 
	{
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try 
		{
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) 
		{
			app_installed = false;
		}
		return app_installed;
	}
}
