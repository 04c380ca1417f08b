/*
 * Builds the app's custom dialogs from two layouts: an alert with a title, a message and yes/no
 * buttons, and a loading dialog. dialogAlerta is the shared builder: it fills the texts, relabels
 * buttons by alert type, renders the strings as HTML and widens the window. It returns the dialog
 * unshown so callers can attach their own listeners before calling show(). dialogWifiConfig builds
 * on it to offer the Wi-Fi settings screen.
 */
package br.com.dranero.checaplacas.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import br.com.dranero.checaplacas.R;

@SuppressWarnings("deprecation")
public class DialogUtil {

	/**
	 * Alert types read by dialogAlerta. QUESTION matches no branch, so the layout's own button
	 * texts are kept and no listener is set.
	 */
	public static final int TIPO_ALERTA_QUESTION = 1;
	public static final int TIPO_ALERTA_INFORMATION = 2;
	public static final int TIPO_ALERTA_ATUALIZAR_BANCO = 3;
	public static final int TIPO_ALERTA_CONCEDER_PERMISSAO = 4;


	public static Dialog dialogAlerta(Context ctx, String titulo, String msg, int tipoAlerta){
		final Dialog dialog = new Dialog(ctx);
		dialog.getWindow();
		// The title bar must be dropped before setContentView, because Android does not allow
		// window features to be requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_alerta);
		TextView dialog_alerta_titulo = (TextView) dialog.findViewById(R.id.dialog_alerta_titulo);
		TextView dialog_alerta_mensagem = (TextView) dialog.findViewById(R.id.dialog_alerta_mensagem);
		Button dialog_alerta_btn_sim = (Button) dialog.findViewById(R.id.dialog_alerta_btn_sim);
		Button dialog_alerta_btn_nao = (Button) dialog.findViewById(R.id.dialog_alerta_btn_nao);

		dialog_alerta_titulo.setText(titulo);
		dialog_alerta_mensagem.setText(msg);
		// titulo must be non-null here. An empty string hides the title view.
		if(titulo.equalsIgnoreCase("")){
			dialog_alerta_titulo.setVisibility(View.GONE);
		}
		// This is not chained into the else-if below, but the type values are distinct, so at most
		// one branch changes the buttons.
		if(tipoAlerta == TIPO_ALERTA_CONCEDER_PERMISSAO){
			dialog_alerta_btn_nao.setText("Cancelar");
			dialog_alerta_btn_sim.setText("Conceder Permissão");
		}
		if(tipoAlerta == TIPO_ALERTA_ATUALIZAR_BANCO){
			dialog_alerta_btn_nao.setText("Cancelar");
			dialog_alerta_btn_sim.setText("Assistir e Atualizar");
		}else if(tipoAlerta == TIPO_ALERTA_INFORMATION){
			dialog_alerta_btn_sim.setText("Ok");
			dialog_alerta_btn_nao.setVisibility(View.GONE);
			dialog_alerta_btn_sim.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					dialog.cancel();					
				}
			});
		}
		
		try {
            // The texts are set again as parsed HTML so markup such as <br> renders. The
            // two-argument fromHtml exists only from API 24 (N). If parsing throws, the plain
            // texts are shown with <b> tags stripped.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            	dialog_alerta_titulo.setText(Html.fromHtml(titulo, Html.FROM_HTML_MODE_LEGACY));
    			dialog_alerta_mensagem.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
            } else {
            	dialog_alerta_titulo.setText(Html.fromHtml(titulo));
    			dialog_alerta_mensagem.setText(Html.fromHtml(msg));
            }
            
        } catch (Exception e) {
        	if(titulo != null)
				dialog_alerta_titulo.setText(titulo.replaceAll("<b>", "").replaceAll("</b>", ""));
			if(msg != null)
				dialog_alerta_mensagem.setText(msg.replaceAll("<b>", "").replaceAll("</b>", ""));
        }

		// Widens the window to full width and wraps its height, keeping every other attribute
		// copied from the current ones.
		LayoutParams params = new LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		return dialog;
	}

	public static void  dialogWifiConfig(final Context ctx) {
		// Follows the builder's contract: listeners are attached to the returned dialog before
		// show() is called.
		final Dialog dialog = DialogUtil.dialogAlerta(ctx, "Sem conexão com a internet", "Para acessar essa opção é necessário conexão com a internet.<br>Deseja ativar a internet agora?",DialogUtil.TIPO_ALERTA_QUESTION);

		OnClickListener ouvinte = new OnClickListener() {

			@Override
			public void onClick(View view) {
				// One listener serves both buttons. Only "yes" opens the Wi-Fi settings, and
				// either button closes the dialog.
				int id = view.getId();
				if(id == (R.id.dialog_alerta_btn_sim)){
					Intent intentOpenWifiSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
					ctx.startActivity(intentOpenWifiSettings);
				}
				dialog.cancel();
			}
		};

		Button dialog_alerta_btn_sim = (Button) dialog.findViewById(R.id.dialog_alerta_btn_sim);
		Button dialog_alerta_btn_nao = (Button) dialog.findViewById(R.id.dialog_alerta_btn_nao);
		dialog_alerta_btn_sim.setOnClickListener(ouvinte);
		dialog_alerta_btn_nao.setOnClickListener(ouvinte);

		LayoutParams params = new LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);        
		dialog.show();
	}
	
	/**
	 * Returns the loading dialog unshown, with cancelling allowed only when podeCancelar is true.
	 * Any exception while building it is printed and yields null, so callers need to check the
	 * result before calling show().
	 */
	public static Dialog  ProgressDialog(Activity ctx, String titulo, String msg, boolean podeCancelar) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_carregando);
            TextView dialog_alerta_titulo = (TextView) dialog.findViewById(R.id.dialog_carregando_titulo);
            TextView dialog_alerta_mensagem = (TextView) dialog.findViewById(R.id.dialog_carregando_mensagem);
            dialog_alerta_titulo.setText(titulo);
            dialog_alerta_mensagem.setText(msg);

            LayoutParams params = new LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.setCancelable(podeCancelar);
            return dialog;

        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
		
	}
}
