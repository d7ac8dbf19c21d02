/*
 * Shows the dictionary meanings of one word passed in the launching intent, and lets the user hear
 * the word or open a companion app. onCreate reads the word and renders every dictionary's meaning
 * as styled HTML into a text view. It then picks a speech language and starts a TextToSpeech
 * engine, either directly or after a voice-data check whose result arrives in onActivityResult.
 * onInit finishes engine setup, and the speak menu item later goes through speakWithLanguage to
 * either TTSUtils or the local engine. The tts field is shared by these callbacks and is set to
 * null on any setup failure, which turns local speaking into a no-op.
 */
package com.dalvifen.dictbox.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.DictManager;
import com.dalvifen.dictbox.DictMeaning;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.utils.TTSUtils;
import com.sysdata.htmlspanner.HtmlSpanner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import translate.offline.sentence.es.R;

public class WordMeaningActivity extends BaseSentActivity implements TextToSpeech.OnInitListener {

	/**
	 * Stays empty until onCreate reads the intent extra; it is then used as the title, the lookup
	 * key and the spoken text.
	 */
	private String selectedWord = "";
	/**
	 * Holds a language code, not a display name, and keeps English when setLanguageForWord finds
	 * no match.
	 */
	private String speechLanguage = "en";
	/**
	 * Null until an engine is built, and reset to null whenever construction or initialisation
	 * fails.
	 */
	private TextToSpeech tts;

	/**
	 * Package-private so the generated view binder can assign these views after setContentView.
	 */
	Toolbar toolbar;
	TextView meaningTextView;

	TextView emptyTextView;


	/**
	 * Applies the requested locale before every utterance, because onInit only sets US English.
	 * Nothing happens when no engine exists or the language is empty.
	 */
	private void speakText(String speakMessage, String language) {
		if (tts != null && !language.equals("")) {
			Locale locale = new Locale(language);


			int result = tts.setLanguage(locale);
			if (result == TextToSpeech.LANG_MISSING_DATA) {
				showInstallSpeechDialog();
			} else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
				// The toast says English for "en" and otherwise uses the app's own language name,
				// so any other unsupported code is reported under that one resource name.
				String name = "English";
				if (!language.equals("en")) {
					name = this.getResources().getString(R.string.language_name);
				}
				Toast.makeText(
						WordMeaningActivity.this,
						String.format(
								this.getResources().getString(R.string.tts_this_language_not_found),
								name
						), Toast.LENGTH_LONG).show();
			} else {
				// QUEUE_FLUSH drops anything still queued, so tapping speak repeatedly restarts
				// the word instead of stacking copies.
				tts.speak(speakMessage, TextToSpeech.QUEUE_FLUSH, null);
			}
		}

	}

	// language name such as en, es, fr...
	private void setLanguageForWord(String word) {
		// A dictionary that owns the word decides first. Otherwise the word is matched only
		// against English and the app's language, and with no match speechLanguage keeps its
		// earlier value.
		String dictLanguage = DictManager.getInstance().getLanguageForWord(word);
		if (dictLanguage != null) {
			speechLanguage = dictLanguage;
		} else {
			List<String> candidateLanguages = Arrays.asList(new String[]{"en", this.getResources().getString(R.string.app_lang)});
			String langName = DictManager.getInstance().findBestMatch(word, candidateLanguages);
			if (langName != null) {
				speechLanguage = langName;
			}
		}
	}



	/**
	 * Shown when the chosen locale lacks voice data; OK starts the system installer for speech
	 * data, and Cancel just closes the dialog.
	 */
	private void showInstallSpeechDialog() {
		String title = getString(R.string.title_install_speech);
		String message = getString(R.string.message_install_speech);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Set the Icon for the Dialog
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(title);

		builder.setMessage(message);
		builder.setCancelable(true);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		});

		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	private String getDictSharpPackageName() {
		return "com.dalvifen.dictsharp";
	}

	/**
	 * If the companion package is installed, its launcher intent starts it in a fresh task,
	 * clearing any task it already had. Otherwise the user is asked whether to open its store
	 * page.
	 */
	private void openDictBoxApp() {
		if (DictBoxApp.isPackageInstalled(getDictSharpPackageName(), this)) {
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getDictSharpPackageName());
			// A package with no launcher activity yields null, and then nothing is opened.
			if (launchIntent != null) {
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(launchIntent);
			}
		} else {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							//Yes

							try {
								// Any failure to start the store view, such as no app handling the
								// market scheme, is swallowed and the dialog simply closes.
								Intent storeIntent = new Intent(Intent.ACTION_VIEW);
								storeIntent.setData(Uri.parse("market://details?id=" + getDictSharpPackageName()));
								WordMeaningActivity.this.startActivity(storeIntent);
							} catch (Exception e) {
							}

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							//No
							break;
					}
				}
			};

			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.text_ask_install_dictbox)).setPositiveButton("Yes", dialogClickListener)
					.setNegativeButton("No", dialogClickListener).show();

		}
	}

	/**
	 * Puts each dictionary's meaning under a heading with its display name, then rewrites the
	 * known class attributes into inline styles before rendering. When no meanings are found, the
	 * empty view is shown and the meaning view keeps its layout text.
	 */
	private void showMeaning() {
		List<DictMeaning> meanings = DictManager.getInstance().lookupMeanings(selectedWord);

		if (meanings.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < meanings.size(); i++) {
				DictMeaning meaning = meanings.get(i);
				sb.append(String.format("<h3>%s</h3>", meaning.dict.getDisplayName()));
				sb.append(meaning.meaning);
			}
			String html = sb.toString().trim();


			// This is plain string replacement. A pattern ending in '>' matches only when that
			// class is the tag's last attribute, so class="m" id="x"> stays unstyled, and unknown
			// classes pass through untouched.
			html = html.replace("class=\"wword\"", "style='display:inline;font-weight:bold;font-size:1.2em;'");

			// pronunciation
			html = html.replace("class=\"wpron\"", "style='display:inline;font-style:italic;'");

			// pos: v, n, adj, adv, prep, con, abbv, pron, conj
			html = html.replace("class=\"\"", "style='display:inline;'");

			// Usage Note
			html = html.replace("class=\"ub\">", "style='display:inline;font-weight:bold;color:#CC0000;'>\u2739 ");

			// Irregular
			html = html.replace("class=\"wirr\"", "style='display:inline;color:blue;'");
			// meaning
			html = html.replace("class=\"m\">", "style='display:inline;font-weight:bold;'><span style='color:red;'>\u25A0</span>  ");
			// The e, em, id, im, ei and eim classes differ only in left margin (45px to 95px),
			// colour and leading marker, so nesting depth shows as indentation.
			html = html.replace("class=\"e\">", "style='display:inline;margin-left:45px;color:#006500;'><span style='font-size:0.4em;'>\u25CF</span>  ");
			html = html.replace("class=\"em\">", "style='display:inline;margin-left:65px;color:black;'><span style='font-size:0.4em;'>\u25CB</span>  ");

			html = html.replace("class=\"id\">", "style='display:inline;margin-left:45px;color:#006500;'><span>-</span>  ");
			html = html.replace("class=\"im\">", "style='display:inline;margin-left:60px;color:black;'><span>+</span>  ");
			html = html.replace("class=\"ei\">", "style='display:inline;margin-left:95px;color:#006500;'><span>--</span>  ");
			html = html.replace("class=\"eim\">", "style='display:inline;margin-left:95px;color:black;'><span>++</span>  ");
			// The renderer is given the text view's current colour and size, so unstyled text
			// matches the rest of the screen.
			HtmlSpanner spanner = new HtmlSpanner(meaningTextView.getCurrentTextColor(), meaningTextView.getTextSize());
			meaningTextView.setText(spanner.fromHtml(html));
		} else {
			emptyTextView.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Request code 0 is the voice-data check started in initTts. Only a passing result builds an
	 * engine, preferring a specific engine package when it is installed; any other result leaves
	 * tts unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				try {
					if (DictBoxApp.isPackageInstalled("com.google.android.tts", this)) {
						tts = new TextToSpeech(this, this, "com.google.android.tts");
					} else {
						tts = new TextToSpeech(this, this);
					}
				} catch (Exception e) {
					tts = null;
				}
			}
		}
	}

	/**
	 * The word is read before the title, the lookup and the language choice, and
	 * setLanguageForWord runs before initTts, so speechLanguage is set before any engine exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_meaning);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		try {
			selectedWord = getIntent().getStringExtra("Word_Selected");
			// A missing extra makes trim throw; the exception is only logged and the remaining
			// steps still run.
			selectedWord = selectedWord.trim();

		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setTitle(selectedWord);
		showMeaning();
		setLanguageForWord(selectedWord);
		initTts(true);
		showAdsIfNeeded();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_word_meaning, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Called by the engine once binding completes. Success sets US English as a default, while
	 * ERROR or any exception drops the engine so later local speak requests do nothing.
	 */
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {
				if (tts != null) {
					tts.setLanguage(Locale.US);
				}
			} else if (status == TextToSpeech.ERROR) {
				tts = null;
			}

		} catch (Exception e) {
			tts = null;
		}

	}

	/**
	 * Home returns true at once, while the speak and companion-app items run their action and
	 * still pass through to super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_speak:
				speakWithLanguage(selectedWord, speechLanguage);
				break;

			case R.id.action_dictbox:
				openDictBoxApp();
				break;

			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stops both the local engine and the TTSUtils player, so speech does not continue after the
	 * screen leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (tts != null) {
			tts.stop();
		}

		TTSUtils.stopAudio();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tts != null) {
			tts.shutdown();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// initTts clears this flag, so the onResume that follows onCreate does not build a second
		// engine. Only code that sets the flag again causes a rebuild here.
		if (DictBoxApp.getInstance().initialized) {
			initTts(true);
		}
	}

	/**
	 * When the engine package is present, the engine is created directly. Otherwise the voice-data
	 * check is started and onActivityResult builds the engine, except on devices whose
	 * manufacturer contains the checked text, where no engine is created here.
	 */
	private void initTts(boolean enabled) {

		if (enabled) {
			try {

				if (DictBoxApp.isPackageInstalled("com.google.android.tts", this)) {
					tts = new TextToSpeech(this, this, "com.google.android.tts");

				} else {
					if (!Build.MANUFACTURER.toLowerCase().contains("htc")) {
						try {
							Intent intent = new Intent();
							intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Cleared even when enabled is false, so a later onResume reinitialises only if something
		// sets the flag again.
		DictBoxApp.getInstance().initialized = false;
	}

	/**
	 * Utils.shouldUseTtsUtils picks between the TTSUtils player and this screen's own engine; both
	 * receive the same word and language code.
	 */
	private void speakWithLanguage(String word, String language) {
		if (Utils.shouldUseTtsUtils()) {
			TTSUtils.playTts(this, language, word, null);
		} else {
			speakText(word, language);
		}
	}

}
