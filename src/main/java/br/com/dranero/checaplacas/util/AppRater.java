/*
 * Decides on each call whether to ask the user to rate the app. It counts calls and remembers the
 * time of the first call in the "apprater" preferences, then shows the rating dialog once the
 * threshold is met. The dialog's buttons either stop all future prompts or reset the counters so
 * that counting starts over.
 */
package br.com.dranero.checaplacas.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import br.com.dranero.checaplacas.R;
import br.com.dranero.checaplacas.controler.network.Network;

public class AppRater {
	/**
	 * With a value of 0, the elapsed-time check is effectively always met, so the launch count
	 * alone decides when to prompt.
	 */
	private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launches

	/**
	 * Meant to be called once per launch. It returns true only when the dialog was shown, and
	 * false on opt-out, below the threshold, or on any exception, which is printed and swallowed.
	 */
	public static boolean showRateDialogIfMeetsConditions(final Activity activity) {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
			// Once the store button or the "no" button sets this flag, the method neither counts
			// nor prompts again.
			if (prefs.getBoolean("dontshowagain", false)) { return false; }

			final Editor editor = prefs.edit();

			// Increment launch counter
			long launch_count = prefs.getLong("launch_count", 0) + 1;
			editor.putLong("launch_count", launch_count);

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// A value of 0 means no first launch has been recorded yet. The "later" and cancel
			// paths also write 0 to restart the cycle.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Wait at least n days before opening
			boolean dialogoMostrado = false;
			// For example, the third call reads 2 and stores 3, which reaches
			// LAUNCHES_UNTIL_PROMPT. Every later call then prompts too, until a button resets the
			// counters or opts out.
			if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
				if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT)) {
					// The same editor is handed to the dialog so the button handlers can add and
					// commit their own writes. The commit below persists the incremented count
					// before any button is pressed.
					showRateDialog(activity, editor);
					dialogoMostrado = true;
				}
			}

			editor.commit();
			return dialogoMostrado;

		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Reuses the generic question alert, relabels its yes/no buttons, reveals the "talvez" button,
	 * and stretches the window to full width before showing it.
	 */
	public static void showRateDialog(final Activity activity, final Editor editor) {

		final Dialog dialog = DialogUtil.dialogAlerta(activity, "Avalie o aplicativo", "Se você está gostando de usar o aplicativo "+activity.getString(R.string.app_name)+", por favor tire um tempo para avalia-lo. Sua opinião é muito importante para nós. Obrigado pelo suporte.", DialogUtil.TIPO_ALERTA_QUESTION);
		dialog.setTitle("Rate "+activity.getString(R.string.app_name));

		Button btnSim = (Button) dialog.findViewById(R.id.dialog_alerta_btn_sim);
		btnSim.setText(R.string.avaliar_agora);
		btnSim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				Network.abrirGooglePlay(activity,activity.getString(R.string.url_market)+activity.getPackageName(), activity.getString(R.string.url_googleplay)+activity.getPackageName());
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				dialog.dismiss();
			}
		});


		Button btnTalvez = (Button) dialog.findViewById(R.id.dialog_alerta_btn_talvez);
		btnTalvez.setText(R.string.talvez_depois);
		btnTalvez.setVisibility(View.VISIBLE);
		btnTalvez.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting both values restarts counting, so the prompt returns after another
				// LAUNCHES_UNTIL_PROMPT calls. This button and the "no" button also finish the
				// activity.
				editor.putLong("launch_count", 0);
				editor.putLong("date_firstlaunch", 0);
				editor.commit();
				dialog.dismiss();
				activity.finish();
			}
		});

		Button btnNao = (Button) dialog.findViewById(R.id.dialog_alerta_btn_nao);
		btnNao.setText(R.string.nao_obrigado);
		btnNao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
				activity.finish();

			}
		});                

		// Cancelling the dialog resets the counters like the "later" button, but leaves the
		// activity open.
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				editor.putLong("launch_count", 0);
				editor.putLong("date_firstlaunch", 0);
				editor.commit();
				dialog.dismiss();

			}
		});

		LayoutParams params = new LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}
}
