/*
 * Shows a panel of five contact buttons over a dark backdrop and sends each tap to a web page, the
 * dialer, a chat app or an enquiry form. On a fresh start on Lollipop or later, the panel is
 * circular-revealed once it has been laid out. Only when that reveal ends do the backdrop and
 * button row appear and each button zoom in on a staggered delay. Tapping the backdrop or pressing
 * back runs a hiding reveal through GUIUtils, and revealAnimationListener then finishes the
 * activity. The email button opens a dialog that validates its fields, URL-encodes them and sends
 * them to the server with ParseUrl.
 */
package com.elrono;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appUtils.AppUtils;
import appUtils.GUIUtils;
import appUtils.Listner;
import appUtils.ParseUrl;

import customView.MyEditText;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ActButton extends Activity implements View.OnClickListener {

	private ImageView ivAppplynow, ivCustome, ivMisscall, ivEmail, ivWhatsapp;
	LinearLayout ll_button;
	RelativeLayout ll_liner, rl_menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the enter and exit arguments use the same do_not_move resource in place of the
		// default window transition.
		overridePendingTransition(R.anim.do_not_move, R.anim.do_not_move);
		setContentView(R.layout.act_button);
		// This must run before the listeners below, because rl_menu and ll_liner are null until
		// findViews assigns them.
		findViews();

		// return back on touching black area
		rl_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startHideRevealEffect();
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && savedInstanceState == null) {
			// The reveal runs only on a fresh start; a recreated activity shows the buttons at once.
			// The panel stays hidden until circularRevealActivity makes it visible, so it
			// never shows fully drawn before the reveal.
			ll_liner.setVisibility(View.INVISIBLE);

			// start the reveal once the layout has been measured
			ViewTreeObserver viewTreeObserver = ll_liner.getViewTreeObserver();
			// Adding a listener to an observer that is no longer alive throws
			// IllegalStateException, hence the check.
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								circularRevealActivity();
								// Global layout fires on every layout pass, so the listener
								// removes itself after the first one and the reveal runs only
								// once. A fresh observer is fetched because the one captured
								// earlier may have been replaced.
								ll_liner.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						});
			}
		} else {
			// Pre-Lollipop devices and recreated activities skip the reveal and show the backdrop,
			// buttons and zoom sequence at once.
			rl_menu.setVisibility(View.VISIBLE);
			ll_button.setVisibility(View.VISIBLE);
			startAnimation();
		}

	}

	/**
	 * All five buttons route to this activity's onClick.
	 */
	private void findViews() {
		ll_liner = (RelativeLayout) findViewById(R.id.ll_liner);
		rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
		ivWhatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
		ivCustome = (ImageView) findViewById(R.id.iv_custome);
		ll_button = (LinearLayout) findViewById(R.id.ll_button);
		ivMisscall = (ImageView) findViewById(R.id.iv_misscall);
		ivEmail = (ImageView) findViewById(R.id.iv_email);
		ivAppplynow = (ImageView) findViewById(R.id.iv_appplynow);

		ivWhatsapp.setOnClickListener(this);
		ivCustome.setOnClickListener(this);
		ivMisscall.setOnClickListener(this);
		ivEmail.setOnClickListener(this);
		ivAppplynow.setOnClickListener(this);

	}

	// Circular reveal of the button panel from its bottom-right corner

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void circularRevealActivity() {
		// View-relative coordinates equal to the width and height put the reveal centre at the
		// bottom-right corner.
		int cx = ll_liner.getWidth();
		int cy = ll_liner.getHeight();

		// The radius is the diagonal, the distance to the far top-left corner, so the circle ends
		// up covering the whole panel. For example, a 300x400 panel gives a radius of 500.
		float finalRadius = (float) Math.hypot(ll_liner.getWidth(),
				ll_liner.getHeight());

		Animator circularReveal = ViewAnimationUtils.createCircularReveal(ll_liner, cx, cy, 0,
				finalRadius);
		circularReveal.setDuration(300);

		// make the view visible and start the animation
		ll_liner.setVisibility(View.VISIBLE);
		circularReveal.start();
		// The backdrop and button row stay hidden until the panel is fully revealed, and only then
		// does the staggered zoom begin.
		circularReveal.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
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
		// Back does not finish at once; the activity closes only when the hiding reveal ends.
		startHideRevealEffect();
	}

	// Show the buttons one after another
	private void startAnimation() {
		ShowAnimation(ivWhatsapp);

		// Each runnable is posted separately from the same moment, so the delays are offsets from
		// now and do not add up. The buttons start at 0, 200, 300, 400 and 500 ms. The no-argument
		// Handler binds to the current thread's looper, the main thread here.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowAnimation(ivAppplynow);
			}
		}, 200);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowAnimation(ivCustome);
			}
		}, 300);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowAnimation(ivEmail);
			}
		}, 400);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowAnimation(ivMisscall);
			}
		}, 500);

	}

	/**
	 * Chains three zoom animations on one view: zoom_in, then zoom_in_1 when it ends, then
	 * zoom_in_2. Fresh Animation objects are loaded on each call, so every button gets its own
	 * listeners and the chains of different buttons do not mix.
	 */
	private void ShowAnimation(final ImageView imageView) {

		final Animation animXoom = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in);
		final Animation animXoom1 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in_1);
		final Animation animXoom2 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.zoom_in_2);

		imageView.startAnimation(animXoom);

		// Setting the listener right after startAnimation still catches the start callback,
		// because a view animation starts on the view's next draw. The view is made visible only
		// at that moment.
		animXoom.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				imageView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				imageView.startAnimation(animXoom1);
			}

		});

		animXoom1.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				imageView.startAnimation(animXoom2);
			}

		});

	}

	/**
	 * Passed to GUIUtils.hideRevealEffect by startHideRevealEffect. Only its end callback acts,
	 * closing the activity when the hiding animation finishes.
	 */
	Animator.AnimatorListener revealAnimationListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			finish();
		}
	};

	/**
	 * Plays the hiding reveal animation and closes the screen afterwards
	 */
	private void startHideRevealEffect() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The centre and radius are the same bottom-right corner and diagonal that
			// circularRevealActivity uses for opening. The int cast truncates any fractional
			// diagonal.
			int cx = ll_liner.getWidth();
			int cy = ll_liner.getHeight();
			GUIUtils.hideRevealEffect(ll_liner, cx, cy, (int) Math.hypot(cx, cy),
					revealAnimationListener);
		} else {
			// Without circular reveal support, the screen closes immediately.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the fields set in findViews, so a view that
		// matches none of them does nothing.
		if (v == ivAppplynow) {
			Intent intentWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.apply.example/"));
			startActivity(intentWeb);
		} 
		else if (v == ivCustome) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:1800-555-0100"));
			startActivity(intent);
		} else if (v == ivWhatsapp) {
			openWhatUp();
		} else if (v == ivEmail) {
			showEmailPopUp();
		}else if (v == ivMisscall) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:+915550100200"));
			startActivity(intent);
		}

	}

	@SuppressWarnings("deprecation")
	private void showEmailPopUp() {
		final Dialog dialog = new Dialog(ActButton.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_email);

		final MyEditText etName = (MyEditText) dialog
				.findViewById(R.id.et_name);
		final MyEditText etEmail = (MyEditText) dialog
				.findViewById(R.id.et_email);
		final MyEditText etQuery = (MyEditText) dialog
				.findViewById(R.id.et_query);
		final ProgressBar pb_dilog = (ProgressBar) dialog
				.findViewById(R.id.pb_dialog);

		Button btnSubmit = (Button) dialog.findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order: empty name, empty email, empty query, then email
				// format. The first failure shows its snackbar and stops there, so an empty query
				// is reported before a malformed address.
				if (AppUtils.isEdittextEmpty(etName)) {
					AppUtils.showSnackbar(getApplicationContext(),
							"Please enter name.");
				} else if (AppUtils.isEdittextEmpty(etEmail)) {
					AppUtils.showSnackbar(getApplicationContext(),
							"Please enter e-mail address.");
				} else if (AppUtils.isEdittextEmpty(etQuery)) {
					AppUtils.showSnackbar(getApplicationContext(),
							"Please enter your query.");
				}

				else if (AppUtils.isEmailIdInvalid(etEmail)) {
					AppUtils.showSnackbar(getApplicationContext(),
							"Please enter valid e-mail address.");
				} else {
					try {
						// Values are trimmed and then URL-encoded as UTF-8 because callEnquiryApi
						// concatenates them straight into a GET query string. For example, "a b"
						// becomes "a+b".
						String name = URLEncoder.encode(etName.getText()
								.toString().trim(), "UTF-8");
						String email = URLEncoder.encode(etEmail.getText()
								.toString().trim(), "UTF-8");
						String query = URLEncoder.encode(etQuery.getText()
								.toString().trim(), "UTF-8");
						callEnquiryApi(name, email, query, pb_dilog, dialog);
					} catch (Exception e) {

					}

				}

			}
		});

		// The width is 90% of the screen width; on a 1080 px wide screen that is 972 px.
		int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
		int dialogHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.60);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first, so only width, height and gravity
		// change.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = dialogWidth;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	/**
	 * Sends the enquiry to the server and closes the dialog once it is sent.
	 * */
	private void callEnquiryApi(String name, String email, String query,
			final ProgressBar pb_home, final Dialog dialog) {
		// The progress bar is shown before the request, and each callback path below hides it
		// again.
		pb_home.setVisibility(View.VISIBLE);
		ParseUrl.getThroughJsonPArseer("https://college.example/webservice/sync.php?action=user_query&query="+query+"&email_id="+email+"&name="+name,
						ActButton.this, new Listner() {
							@Override
							public void onSuccess(Object object) {
								try {

									pb_home.setVisibility(View.GONE);
									JSONObject jsonObject = (JSONObject) object;
									// Only a status of "1", compared case-insensitively, shows the
									// success snackbar. Any other status, or an exception while
									// reading the response, still dismisses the dialog, but with
									// no message.
									if (jsonObject.optString("status")
											.equalsIgnoreCase("1")) {
										pb_home.setVisibility(View.GONE);
										AppUtils.showSnackbar(
												getApplicationContext(),
												"Query submitted successfully.");
									}
									dialog.dismiss();
								} catch (Exception e) {
									pb_home.setVisibility(View.GONE);
									dialog.dismiss();
								}
							}

							@Override
							public void onFail(Object object) {
								// The dialog stays open with the entered query, so the user can send it again.
								pb_home.setVisibility(View.GONE);
								AppUtils.showSnackbar(getApplicationContext(),
										"Query could not be sent. Please try again.");
							}
						});
	}

	
	private void openWhatUp() {
		// Whether the app is installed is decided by whatsappInstalledOrNot looking up the package
		// name.
		boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
		if (isWhatsappInstalled) {
			String whatsappId = "5550100300@s.whatsapp.net";
			Uri uri = Uri.parse("smsto:" + whatsappId);
			 
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			// Setting the package limits the SENDTO intent to the com.whatsapp app, so no app
			// chooser appears.
			intent.setPackage("com.whatsapp");
			intent.putExtra(Intent.EXTRA_TEXT, "text");
			intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
			intent.putExtra(Intent.EXTRA_TITLE, "title");
			intent.putExtra(Intent.EXTRA_EMAIL, "email");
			intent.putExtra("sms_body", "The text goes here");
			intent.putExtra("text", "asd");
			intent.putExtra("body", "body");
			intent.putExtra("subject", "subjhect");
			this.startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "WhatsApp not Installed",
					Toast.LENGTH_SHORT).show();
			Uri uri = Uri.parse("market://details?id=com.whatsapp");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			}
		}

	}

	/**
	 * Returns true when getPackageInfo finds the given package name and false on
	 * NameNotFoundException; the parameter holds a package name.
	 */
	private boolean whatsappInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

}
